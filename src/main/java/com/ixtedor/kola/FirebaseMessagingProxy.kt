/*
 * Forwards Firebase Cloud Messaging callbacks to Airship. Each refreshed token and each received
 * message is passed, with the application context, to AirshipFirebaseIntegration after the base
 * service has handled it.
 */
package com.ixtedor.kola

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.fcm.AirshipFirebaseIntegration

class FirebaseMessagingProxy : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AirshipFirebaseIntegration.processNewToken(applicationContext, token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        AirshipFirebaseIntegration.processMessage(applicationContext, message)
    }
}
