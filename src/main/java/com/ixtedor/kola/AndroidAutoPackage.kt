/*
 * Hands React Native one AndroidAutoModule per call, built on the given context, and no view
 * managers, so JavaScript gets the module but no native views.
 */
package com.ixtedor.kola

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers AndroidAutoModule with React Native. It has no view managers.
 */
class AndroidAutoPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(AndroidAutoModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
