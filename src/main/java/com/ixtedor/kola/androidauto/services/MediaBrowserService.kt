/*
 * Serves a browsable media tree to connected clients and publishes the session that SessionService
 * creates. onCreate wires SessionService's child-change callback back to notifyChildrenChanged and
 * sets the session token. It then loads configuration and on-demand feeds on a background
 * coroutine, builds sessionService.mediaTree from them, and notifies every node. Finally it starts
 * the now-playing job. onLoadChildren answers straight from sessionService.mediaTree, so what
 * clients see depends on how far that background load has got.
 */
package com.ixtedor.kola.androidauto.services

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import androidx.media.MediaBrowserServiceCompat
import com.ixtedor.kola.androidauto.models.OnDemandFeed
import com.ixtedor.kola.androidauto.models.SimpleMetadata
import com.ixtedor.kola.androidauto.models.toMediaCompatItem
import com.ixtedor.kola.androidauto.utilities.FuturiAPI
import com.ixtedor.kola.androidauto.utilities.MediaServiceUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MediaBrowserService : MediaBrowserServiceCompat() {
    private lateinit var sessionService: SessionService
    private lateinit var session: MediaSessionCompat

    /**
     * SupervisorJob keeps a failing child from cancelling the scope, and the IO dispatcher suits
     * the blocking network calls the load makes.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Starts empty and is replaced once by the background load. If that fetch fails, FuturiAPI
     * yields an empty list, so the tree is built with no on-demand feeds.
     */
    private var onDemandContent = emptyList<OnDemandFeed>()

    override fun onCreate() {
        super.onCreate()

        sessionService = SessionService(context = this, onChildrenChanged = { id: String ->
            updateBrowseTree(id)
        })
        session = sessionService.create()

        // Clients cannot connect to the session until this token is set, so it is assigned here in
        // onCreate.
        sessionToken = session.sessionToken

        serviceScope.launch {
            try {
                /**
                 * Fetch configuration needed to initialize the media service and populate
                 * the on-demand feeds
                 */
                sessionService.configuration = MediaServiceUtilities.loadConfiguration()
                onDemandContent = FuturiAPI.fetchOnDemandFeeds()
                /**
                 * Parse configuration to build the browse tree
                 */
                sessionService.mediaTree = MediaServiceUtilities.buildMediaTree(
                    configuration = sessionService.configuration,
                    onDemandContent = onDemandContent,
                    primaryRadioStreamMetadata = SimpleMetadata(
                        sessionService.configuration.radioStreamFallbackTitle,
                        sessionService.configuration.radioStreamFallbackSubtitle,
                        sessionService.configuration.radioStreamFallbackArtworkURL
                    )
                )

                /**
                 * Notify connected clients that every node of the browse tree changed
                 */
                for (mediaId in sessionService.mediaTree.keys) {
                    // Each notification makes subscribed clients call onLoadChildren again for
                    // that id and pick up the newly built nodes.
                    updateBrowseTree(mediaId)
                }

                /**
                 * Start the job that keeps the primary stream's now playing metadata updated
                 */
                sessionService.createPrimaryStreamNowPlayingMetadataJob()
            } catch (e: Exception) {
                // Any failure skips the remaining steps, so the tree is left as it was and the
                // now-playing job is never started.
                Log.e("AndroidAutoMediaService", "Failed to configure app", e)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a load still in progress from continuing to fill in the
        // session after it is destroyed.
        serviceScope.cancel()
        sessionService.destroySession()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        // Every client gets the same root id with no extras, so the first onLoadChildren lookup is
        // for the "/" key.
        return BrowserRoot("/", null)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.detach()

        // An id missing from the tree, including one asked for before the load finishes, gets an
        // empty list rather than an error.
        val children = sessionService.mediaTree[parentId]
        if (children != null) {
            result.sendResult(children.map { it.toMediaCompatItem(this) }.toMutableList())
        } else {
            result.sendResult(mutableListOf())
        }
    }

    fun updateBrowseTree(parentId: String) {
        notifyChildrenChanged(parentId)
    }
}
