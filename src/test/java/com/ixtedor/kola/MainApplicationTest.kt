/*
 * Starts the app and checks what it sets up and what it gives React Native. At start it expects
 * the orientation lifecycle callback and Bugsnag. It then checks the host's packages, JS module
 * name and developer mode, reading them through reflection where ReactNativeHost keeps them
 * protected.
 */
package com.ixtedor.kola

import com.bugsnag.android.Bugsnag
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.shell.MainReactPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import org.wonday.orientation.OrientationActivityLifecycle
import org.wonday.orientation.OrientationPackage

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainApplicationTest {
    @Test
    fun startsAndServesReactNativeItsPackages() {
        val app = startApp()

        // Application keeps its registered lifecycle callbacks in this private list.
        val callbacks: List<Any> = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")
        assertTrue(OrientationActivityLifecycle.getInstance() in callbacks)
        assertTrue(Bugsnag.isStarted())

        // React Native asks its host through these protected members.
        val host = app.reactNativeHost
        // getDeclaredMethod finds the protected method on ReactNativeHost, and invoke still runs
        // the app's override.
        fun ask(name: String): Any = ReactNativeHost::class.java.getDeclaredMethod(name)
            .apply { isAccessible = true }.invoke(host)
        @Suppress("UNCHECKED_CAST") val packages = ask("getPackages") as List<ReactPackage>
        // The generated list's two packages come first and AndroidAutoPackage is appended after
        // them, which last() below relies on.
        assertEquals(
            listOf(MainReactPackage::class, OrientationPackage::class, AndroidAutoPackage::class),
            packages.map { it::class })
        val modules = packages.last().createNativeModules(ReactApplicationContext(app))
        assertEquals(listOf("AndroidAutoModule"), modules.map { it.name })
        assertEquals("index", ask("getJSMainModuleName"))
        assertFalse(host.useDeveloperSupport)
    }
}
