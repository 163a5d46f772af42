/*
 * Checks that the messaging service passes a new token and a data message on to Airship. The token
 * must land in Airship's Firebase preferences under its push token key. The message must post
 * exactly one notification carrying its title and alert.
 */
package com.ixtedor.kola

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.fcm.AirshipFirebaseIntegration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FirebaseMessagingProxyTest {
    @Test
    fun tokenAndMessageReachAirship() {
        val app = startApp()
        // Built and created as Android would, so the service's onCreate runs before the calls
        // below.
        val service = Robolectric.buildService(FirebaseMessagingProxy::class.java).create().get()

        service.onNewToken("fcm-token-1")
        val prefs = app.getSharedPreferences(AirshipFirebaseIntegration.PREFERENCES, Context.MODE_PRIVATE)
        assertEquals("fcm-token-1", prefs.getString(AirshipFirebaseIntegration.PUSH_TOKEN, null))

        // A data message as Firebase delivers it.
        val message = RemoteMessage(Bundle().apply {
            putString("google.message_id", "m-1")
            putString("title", "Kola FM")
            putString("alert", "Your show starts now")
        })
        service.onMessageReceived(message)
        val manager = app.getSystemService(NotificationManager::class.java)
        // single() fails when no notification, or more than one, was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Kola FM", shadowOf(posted).contentTitle)
        assertEquals("Your show starts now", shadowOf(posted).contentText)
    }
}
