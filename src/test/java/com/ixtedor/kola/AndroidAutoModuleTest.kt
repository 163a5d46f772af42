/*
 * Checks that car connection changes reach JavaScript as CarConnectionChange events until the
 * module's observer is removed. CarHostProvider answers CarConnection's query with the type held
 * in its companion. The test therefore sets that type, broadcasts the update action and waits for
 * the recorded emissions. The React context hands back the recording emitter for every JavaScript
 * module.
 */
package com.ixtedor.kola

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.car.app.connection.CarConnection
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Plays the car host: answers CarConnection's query with the current type. */
class CarHostProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * One row with the single column CAR_CONNECTION_STATE; the URI, projection, selection and sort
     * are ignored.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(CarConnection.CAR_CONNECTION_STATE)).apply { addRow(arrayOf(type)) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /**
         * Shared by all instances and kept across tests, so the test sets it before observing.
         */
        var type = CarConnection.CONNECTION_TYPE_NOT_CONNECTED
    }
}

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AndroidAutoModuleTest {
    @Test
    fun carConnectionChangesReachJavaScriptUntilRemoved() {
        val app = startApp()
        // Registered under the authority that CarConnection queries.
        Robolectric.setupContentProvider(CarHostProvider::class.java, "androidx.car.app.connection")
        val emitted = mutableListOf<Pair<String, Any?>>()
        // Plays JavaScript: its event emitter records what reaches it.
        val emitter = object : RCTDeviceEventEmitter {
            override fun emit(eventName: String, data: Any?) { emitted += eventName to data }
        }
        val reactContext = object : ReactApplicationContext(app) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = emitter as T
        }
        val module = AndroidAutoPackage().createNativeModules(reactContext).single() as AndroidAutoModule

        CarHostProvider.type = CarConnection.CONNECTION_TYPE_NOT_CONNECTED
        module.setCarConnectionObserver()
        // The first event comes from the initial query, with type 0, not connected.
        idleUntil { emitted.size == 1 }
        CarHostProvider.type = CarConnection.CONNECTION_TYPE_PROJECTION
        app.sendBroadcast(Intent(CarConnection.ACTION_CAR_CONNECTION_UPDATED))
        idleUntil { emitted.size == 2 }
        // 2 is CarConnection's projection type; native, which is 1, is set later only to show that
        // nothing more arrives.
        assertEquals(listOf("CarConnectionChange" to 0, "CarConnectionChange" to 2), emitted)

        module.removeObserver()
        // Gives the removal time to take effect before the native broadcast, and the second wait
        // gives any stray event time to show.
        idleFor(200)
        CarHostProvider.type = CarConnection.CONNECTION_TYPE_NATIVE
        app.sendBroadcast(Intent(CarConnection.ACTION_CAR_CONNECTION_UPDATED))
        idleFor(200)
        assertEquals(2, emitted.size)
    }
}
