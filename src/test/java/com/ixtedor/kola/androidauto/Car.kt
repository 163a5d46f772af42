package com.ixtedor.kola.androidauto

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import com.ixtedor.kola.androidauto.services.MediaBrowserService
import com.ixtedor.kola.androidauto.services.SessionService
import com.ixtedor.kola.idleUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.getField

/**
 * Plays the car: creates the browser service as Android does and connects a media browser to it.
 * Robolectric's framework session relays nothing, so the car's commands go to the session's callback
 * as the framework would hand them on, and the car reads what the session published.
 */
class Car(private val app: Application) {
    val serviceController = Robolectric.buildService(MediaBrowserService::class.java).create()
    val service: MediaBrowserService = serviceController.get()
    val browser: MediaBrowserCompat
    val sessionService: SessionService = getField(service, "sessionService")
    val commands: MediaSessionCompat.Callback = getField(sessionService, "sessionCallback")
    private val published: Any = getField(sessionService.session, "mImpl")
    val queue get() = getField<List<MediaSessionCompat.QueueItem>?>(published, "mQueue")
    val metadata get() = getField<MediaMetadataCompat?>(published, "mMetadata")
    val state get() = getField<PlaybackStateCompat?>(published, "mPlaybackState")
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
    }

    /** Every list that the browser was sent for "/", in order. */
    val rootLoads = watch("/")

    /** Waits until the browser holds the configured tree (it may come before the first load). */
    fun awaitConfigured() = idleUntil { rootLoads.last().singleOrNull()?.description?.title != "Loading" }

    /** Subscribes to [parentId]; the list holds each load that the browser is sent, in order. */
    fun watch(parentId: String): List<List<MediaItem>> {
        val loads = mutableListOf<List<MediaItem>>()
        browser.subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaItem>) { loads += children }
        })
        idleUntil { loads.isNotEmpty() }
        return loads
    }

    fun children(parentId: String): List<MediaItem> = watch(parentId).first().also { browser.unsubscribe(parentId) }
}
