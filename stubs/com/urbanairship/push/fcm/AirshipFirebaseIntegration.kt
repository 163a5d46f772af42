// Stand-in for Airship's FCM integration, which no registry serves: it keeps the push token and
// shows each message as a notification, with only the two calls that FirebaseMessagingProxy makes.
package com.urbanairship.push.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage

object AirshipFirebaseIntegration {
    const val PREFERENCES = "com.urbanairship.push"
    const val PUSH_TOKEN = "push_token"
    private const val CHANNEL = "airship_push"

    fun processNewToken(context: Context, token: String) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(PUSH_TOKEN, token).apply()
    }

    /**
     * The notification's title and body, else the data's "title" and "alert".
     */
    fun processMessage(context: Context, message: RemoteMessage) {
        val title = message.notification?.title ?: message.data["title"]
        val text = message.notification?.body ?: message.data["alert"] ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        manager.notify(message.messageId ?: text, 0, notification)
    }
}
