/*
 * Sets up the React Native host and starts process-wide services when the application is created.
 * The host loads the autolinked packages plus AndroidAutoPackage and runs the index bundle with
 * Hermes. The new architecture and developer support are off, and reactHost is derived from that
 * host.
 */
package com.ixtedor.kola

import android.app.Application
import com.bugsnag.android.Bugsnag
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import org.wonday.orientation.OrientationActivityLifecycle

class MainApplication : Application(), ReactApplication {
  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
                add(AndroidAutoPackage())
            }

        override fun getJSMainModuleName(): String = "index"

        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
      }

  override val reactHost: ReactHost
    get() = getDefaultReactHost(applicationContext, reactNativeHost)

    override fun onCreate() {
        // The orientation lifecycle tracker is registered before super.onCreate and the other
        // startup calls.
        registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance())
        super.onCreate()
        // The false argument turns off native exopackage loading in SoLoader.
        SoLoader.init(this, false)
        Bugsnag.start(this)
    }
}
