package com.ixtedor.kola.androidauto

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.session.MediaControllerCompat
import androidx.media.MediaBrowserServiceCompat
import com.ixtedor.kola.androidauto.services.MediaBrowserService
import com.ixtedor.kola.idleUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Plays the car: creates the browser service as Android does, connects a media browser to it and
 * drives the session through a media controller.
 */
class Car(private val app: Application) {
    val serviceController = Robolectric.buildService(MediaBrowserService::class.java).create()
    val service: MediaBrowserService = serviceController.get()
    val browser: MediaBrowserCompat
    val controller: MediaControllerCompat
    /** Every list that the browser was sent for "/", in order. */
    val rootLoads = mutableListOf<List<MediaItem>>()

    init {
        val component = ComponentName(app, MediaBrowserService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        var connected = false
        browser = MediaBrowserCompat(app, component, object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() { connected = true }
        }, null)
        browser.connect()
        idleUntil { connected }
        controller = MediaControllerCompat(app, browser.sessionToken)
        browser.subscribe("/", object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaItem>) { rootLoads += children }
        })
        idleUntil { rootLoads.isNotEmpty() }
    }

    /** Waits until the configuration has reached the browser. */
    fun awaitConfigured() = idleUntil { rootLoads.size > 1 }

    fun children(parentId: String): List<MediaItem> {
        var loaded: List<MediaItem>? = null
        browser.subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaItem>) { loaded = children }
        })
        idleUntil { loaded != null }
        browser.unsubscribe(parentId)
        return loaded!!
    }
}
