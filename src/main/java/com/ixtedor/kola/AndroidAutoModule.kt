/*
 * Bridges car connection state to JavaScript. setCarConnectionObserver creates a CarConnection on
 * first use and subscribes an observer to its type LiveData, and each change is emitted as a
 * CarConnectionChange event carrying the integer type. removeObserver unsubscribes. Both are
 * posted to the main looper because LiveData requires observeForever and removeObserver to run on
 * the main thread.
 */
package com.ixtedor.kola

import android.os.Handler
import android.os.Looper
import androidx.car.app.connection.CarConnection
import androidx.lifecycle.Observer
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule

class AndroidAutoModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    private var carConnection: CarConnection? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One observer instance is kept, so removeObserver detaches the same object that was
     * registered.
     */
    private val carConnectionObserver: Observer<Int> = Observer { carConnectionType ->
        sendCarConnectionChangeEvent(carConnectionType)
    }

    override fun getName(): String {
        return "AndroidAutoModule"
    }

    @ReactMethod
    fun setCarConnectionObserver() {
        if (carConnection == null) {
            carConnection = CarConnection(reactApplicationContext)
        }
        handler.post {
            carConnection?.type?.observeForever(carConnectionObserver)
        }
    }

    @ReactMethod
    fun removeObserver() {
        // Does nothing if setCarConnectionObserver was never called, because carConnection is
        // still null.
        handler.post {
            carConnection?.type?.removeObserver(carConnectionObserver)
        }
    }

    private fun sendCarConnectionChangeEvent(carConnectionType: Int) {
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("CarConnectionChange", carConnectionType)
    }
}
