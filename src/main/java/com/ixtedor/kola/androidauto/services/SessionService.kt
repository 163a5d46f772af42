/*
 * Bridges an ExoPlayer, obtained from PlayerService, to a legacy MediaSessionCompat so that media
 * controllers can see and drive playback. create() must run first, because it sets the lateinit
 * session, player and utilities that every other method uses. configuration must also be set
 * before the primary-stream poll is started. The player listener pushes metadata and playback
 * state into the session, and the session callback turns controller commands into player calls.
 * Two polling loops on serviceScope fetch now-playing data from FuturiAPI. One publishes a
 * "now-playing" entry in mediaTree and reports it through onChildrenChanged. The other rewrites
 * the current player item. destroySession() cancels both loops and tears everything down.
 */
package com.ixtedor.kola.androidauto.services

import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.ixtedor.kola.androidauto.constants.ContentStyle
import com.ixtedor.kola.androidauto.constants.CustomControls
import com.ixtedor.kola.androidauto.constants.Resources
import com.ixtedor.kola.androidauto.models.AndroidAutoConfiguration
import com.ixtedor.kola.androidauto.models.MediaItemDTO
import com.ixtedor.kola.androidauto.models.SimpleMetadata
import com.ixtedor.kola.androidauto.models.toDTO
import com.ixtedor.kola.androidauto.models.toMedia3Item
import com.ixtedor.kola.androidauto.models.toMediaCompatItem
import com.ixtedor.kola.androidauto.utilities.FuturiAPI
import com.ixtedor.kola.androidauto.utilities.MediaServiceUtilities
import com.ixtedor.kola.androidauto.utilities.PlayerUtilities

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SessionService(internal val context: Context, private val onChildrenChanged: (String) -> Unit) {
    lateinit var session: MediaSessionCompat
    internal lateinit var _player: ExoPlayer
    internal lateinit var _playerUtilities: PlayerUtilities

    /**
     * SupervisorJob keeps a failed polling coroutine from cancelling the other one. The IO
     * dispatcher keeps the network calls off the main thread.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Both job handles are kept so that a running poll can be cancelled before it is replaced or
     * when its item stops playing.
     */
    private var primaryStreamNowPlayingMetadataJob: Job? = null
    private var mediaItemNowPlayingMetadataJob: Job? = null

    lateinit var configuration: AndroidAutoConfiguration
    /**
     * Maps a parent id to its list of child items. The lookups below scan every list, and the
     * primary poll replaces the "now-playing" entry.
     */
    var mediaTree = MediaServiceUtilities.initMediaTree()

    fun create(): MediaSessionCompat {
        _playerUtilities = PlayerUtilities(context)
        val playerService = PlayerService(context, playerEventListener)
        _player = playerService.player

        val mediaSession = MediaSessionCompat(context, "LegacyMediaService").apply {
            setCallback(this@SessionService.sessionCallback)
            // With this flag, controllers may issue queue commands such as onSkipToQueueItem.
            setFlags(MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS)
            isActive = true
        }
        this.session = mediaSession
        return this.session
    }

    fun updateMetadata(mediaItem: MediaItem) {
        val metadata = mediaItem.mediaMetadata
        val metadataBuilder = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaItem.mediaId)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "${metadata.title}")
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "${metadata.subtitle}")

        val currentDuration = _player.contentDuration
        // Live or not-yet-known content reports no positive duration, so the duration key is left
        // out and controllers show no progress bar.
        if (currentDuration > 0) {
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, currentDuration)
        }

        if (metadata.artworkUri != null) {
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, "${metadata.artworkUri}")
        } else {
            // Without an artwork URI, a placeholder drawable is sent as a bitmap; if the resource
            // cannot be loaded, a null bitmap is stored.
            val artResId = Resources.AlbumArtPlaceholderImage

            val drawable = AppCompatResources.getDrawable(context, artResId)

            metadataBuilder.putBitmap(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                drawable?.toBitmap()
            )
        }

        session.setMetadata(metadataBuilder.build())
    }

    fun destroySession() {
        // The polls stop and the player is released first. Controllers are then sent STATE_NONE with
        // no actions and empty metadata before the session goes away.
        serviceScope.cancel()
        _player.release()
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
                .setActions(0).build()
        )
        session.setMetadata(null)
        session.release()
        session.isActive = false
    }

    fun updatePlaybackState() {
        // The branches are checked in order, so an item that is playing wins over every other
        // state. Idle, or ready but not playing, falls through to paused.
        val stateCode = when {
            _player.isPlaying -> PlaybackStateCompat.STATE_PLAYING
            _player.playbackState == Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            _player.playbackState == Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            else -> PlaybackStateCompat.STATE_PAUSED
        }

        val stateBuilder = PlaybackStateCompat.Builder()
        // ExoPlayer reports an unknown duration (typical for live streams) as a negative value, so
        // such items count as not seekable.
        val canSeek = _player.duration > 0

        var actions = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE

        // Seekable content gets seeking, otherwise (live) only stop
        actions = if (canSeek) {
            actions or PlaybackStateCompat.ACTION_SEEK_TO
        } else {
            actions or PlaybackStateCompat.ACTION_STOP
        }

        if (_player.hasNextMediaItem()) {
            actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        }
        if (_player.hasPreviousMediaItem()) {
            actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        }

        // The speed is always reported as 1, even when paused. The two custom skip actions are
        // offered in every state.
        stateBuilder.setState(stateCode, _player.currentPosition, 1f)
            .setActions(actions)
            .addCustomAction(CustomControls.SkipForward)
            .addCustomAction(CustomControls.SkipBackward)

        session.setPlaybackState(stateBuilder.build())
    }

    fun createPrimaryStreamNowPlayingMetadataJob() {
        // The old poll is cancelled before the early return, so enabling useStreamMetadata also
        // stops a poll that is already running.
        primaryStreamNowPlayingMetadataJob?.cancel()
        if (configuration.useStreamMetadata) {
            return
        }
        primaryStreamNowPlayingMetadataJob = serviceScope.launch {
            while (isActive) {
                var nextDelay = 15000L
                try {
                    val nowPlaying = FuturiAPI.fetchNowPlayingInformation()
                    // When the API returns nothing, each field falls back to the configured
                    // radio-stream defaults.
                    val title = nowPlaying?.title ?: configuration.radioStreamFallbackTitle
                    val subtitle = nowPlaying?.artist ?: configuration.radioStreamFallbackSubtitle
                    val artworkUri = nowPlaying?.album_art ?: configuration.radioStreamFallbackArtworkURL
                    val metadata = SimpleMetadata(title, subtitle, artworkUri)
                    val newItem = MediaItemDTO(
                        mediaId = "${metadata.title} - ${metadata.subtitle}",
                        title = metadata.title,
                        browsable = false,
                        subtitle = metadata.subtitle,
                        iconUri = metadata.artworkUri,
                        iconResource = Resources.AlbumArtPlaceholderImage,
                        mediaUri = configuration.radioStreamSourceURL,
                        contentStyle = ContentStyle.Grid,
                        isLiveStream = true,
                        nowPlayingAPIKey = "kola"
                    )
                    mediaTree["now-playing"] = listOf(newItem)
                    onChildrenChanged("now-playing")
                    // seconds_left is the wait in seconds, floored at 5, then converted to
                    // milliseconds plus 2. For example, "42" gives 42002 ms and "3" gives 5002 ms.
                    // If this line or the fetch throws, nextDelay keeps its 15000 ms default.
                    nextDelay = ((nowPlaying?.seconds_left)?.toLong()?.coerceAtLeast(5L) ?: 15L) * 1000 + 2
                } catch (e: Exception) {
                    // Cancellation is swallowed without logging. The following delay() then throws
                    // again on the cancelled job, which ends the loop.
                    if (e !is CancellationException) {
                        Log.e("AndroidAutoMediaService", "Error in metadata polling", e)
                    }
                }
                delay(nextDelay)
            }
        }
    }

    /**
     * The caller owns the returned job and must cancel it. onMediaItemTransition does this before
     * starting a new poll for the next item.
     */
    fun createMediaNowPlayingMetadataJob(apiKey: String, mediaItem: MediaItem) : Job {
        return serviceScope.launch {
            while (isActive) {
                var nextDelay = 15000L
                try {
                    val nowPlaying = FuturiAPI.fetchNowPlayingInformation(apiKey)
                    val metadata = if (nowPlaying != null) SimpleMetadata(
                        nowPlaying.title,
                        nowPlaying.artist,
                        nowPlaying.album_art
                    ) else {
                        // When the API returns nothing, the fallbacks come from the item's extras.
                        // A missing fallbackTitle throws here, and the catch block retries after
                        // 15 s.
                        SimpleMetadata(
                            title = mediaItem.mediaMetadata.extras?.getString("fallbackTitle")!!,
                            subtitle = mediaItem.mediaMetadata.extras?.getString("fallbackSubtitle"),
                            artworkUri = mediaItem.mediaMetadata.extras?.getString("fallbackIconUri"),
                        )
                    }
                    // seconds_left is a string: a missing value becomes "15". For example, "30"
                    // gives 30002 ms. An unparsable value throws, and the catch resets the delay
                    // to 15000 ms.
                    nextDelay = ((nowPlaying?.seconds_left ?: "15").toLong().coerceAtLeast(5L) * 1000) + 2
                    // All player and session updates are switched to the main thread. The item at
                    // the current index is assumed to still be this poll's item, because a
                    // transition cancels the job.
                    withContext(Dispatchers.Main) {
                        val newItem = _playerUtilities.updateCurrentItemMetadata(mediaItem, metadata)
                        _player.replaceMediaItem(_player.currentMediaItemIndex, newItem)
                        updateMetadata(newItem)
                        updatePlaybackState()
                        // The queue is reduced to this single item. Its id uses the same mediaId
                        // hash scheme that findMediaItemByHashedId matches against.
                        val queueItem = MediaSessionCompat.QueueItem(newItem.toDTO().toMediaCompatItem(context).description, newItem.mediaId.hashCode().toLong())
                        session.setQueue(listOf(queueItem))
                    }
                } catch (e: Exception) {
                    if (e !is CancellationException) {
                        Log.e("AndroidAutoMediaService", "Failed to load current media item now playing metadata, will retry", e)
                    }
                    nextDelay = 15000L
                }
                delay(nextDelay)
            }
        }
    }

    private fun findMediaItemById(mediaId: String): MediaItemDTO? {
        // When several lists hold the same mediaId, the first match in map iteration order is
        // returned.
        return mediaTree.values.flatten().find { it.mediaId == mediaId }
    }

    private fun findMediaItemByHashedId(hashedMediaId: Long): MediaItemDTO? {
        // Reverses the queue-id scheme used below. Two mediaIds with the same hash resolve to
        // whichever is found first.
        return mediaTree.values.flatten().find { it.mediaId.hashCode().toLong() == hashedMediaId }
    }

    private val playerEventListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Metadata is refreshed once the player is ready with a known duration, so the
            // duration key can be added. The playback state is updated on every change.
            if (playbackState == Player.STATE_READY && _player.duration > 0) {
                _player.currentMediaItem?.let { updateMetadata(it) }
            }
            updatePlaybackState()
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Any item-specific poll is cancelled on every transition, including a transition to
            // no item.
            mediaItemNowPlayingMetadataJob?.cancel()
            mediaItem ?: return

            updateMetadata(mediaItem)

            val extras = mediaItem.mediaMetadata.extras
            // Items without a "title" extra stop here after their metadata is published, so they
            // never start a poll.
            extras?.getString("title") ?: return
            val nowPlayingAPIKey = extras.getString("nowPlayingAPIKey")
            val isLiveStream = extras.getBoolean("isLiveStream", false)

            if (isLiveStream) {
                // A poll starts only for live items that carry an API key. Other items keep their
                // static metadata or rely on onMetadata.
                if (!nowPlayingAPIKey.isNullOrEmpty()) {
                    mediaItemNowPlayingMetadataJob = createMediaNowPlayingMetadataJob(nowPlayingAPIKey, mediaItem)
                }
            }
        }

        override fun onMetadata(metadata: Metadata) {
            val nowPlayingAPIKey = _player.currentMediaItem?.mediaMetadata?.extras?.getString("nowPlayingAPIKey")
            // In-stream metadata is applied only when no API key is set, so it does not compete
            // with the polled metadata. A null result from updateLivestreamMetadata changes
            // nothing.
            if (nowPlayingAPIKey.isNullOrEmpty()) {
                _player.currentMediaItem?.let { mediaItem ->
                    val updatedItem = _playerUtilities.updateLivestreamMetadata(mediaItem, metadata)
                    updatedItem?.run {
                        _player.replaceMediaItem(_player.currentMediaItemIndex, this)
                        updateMetadata(this)
                        updatePlaybackState()
                    }
                }
            }
        }
    }

    private val sessionCallback: MediaSessionCompat.Callback = object : MediaSessionCompat.Callback() {
        override fun onCustomAction(action: String?, extras: Bundle?) {
            when (action) {
                CustomControls.SkipForwardActionName -> _player.seekForward()
                CustomControls.SkipBackwardActionName -> _player.seekBack()
            }
            // Any other action name is ignored, but the state is still republished.
            updatePlaybackState()
        }

        override fun onSkipToNext() {
            _player.seekToNextMediaItem()
            updatePlaybackState()
        }

        override fun onSkipToPrevious() {
            _player.seekToPreviousMediaItem()
            updatePlaybackState()
        }

        override fun onPlay() {
            // For a live item, seeking to the default position moves playback to the live edge
            // before resuming.
            if (_player.isCurrentMediaItemLive) {
                _player.seekToDefaultPosition()
            }
            _player.play()
            updatePlaybackState()
        }

        override fun onPause() {
            _player.pause()
            updatePlaybackState()
        }

        override fun onStop() {
            _player.stop()
            updatePlaybackState()
        }

        override fun onSeekTo(pos: Long) {
            _player.seekTo(pos)
            updatePlaybackState()
        }

        override fun onSkipToQueueItem(id: Long) {
            super.onSkipToQueueItem(id)
            // Ids that match no item in mediaTree are ignored.
            val mediaId = findMediaItemByHashedId(id)?.mediaId ?: return
            onPlayFromMediaId(mediaId, null)
        }

        override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
            val sourceMediaItem = findMediaItemById(mediaId) ?: return
            // Siblings are the first mediaTree list that contains mediaId, in reversed order. If
            // that list holds any browsable entry, only the chosen item is queued; otherwise the
            // whole reversed list becomes the queue.
            val siblingItems = mediaTree.values.firstOrNull { it.any { child -> child.mediaId == mediaId } }?.reversed() ?: return
            val isBrowsable = siblingItems.any { it.browsable }
            val itemsToPlay = if (isBrowsable) listOf(sourceMediaItem) else siblingItems
            session.setQueueTitle("Current playlist")
            val queueItems = itemsToPlay.map { mItem ->
                MediaSessionCompat.QueueItem(
                    /* description = */ mItem.toMediaCompatItem(context).description,
                    /* id = */ mItem.mediaId.hashCode().toLong()
                )
            }
            session.setQueue(queueItems)
            val playerMediaItems = itemsToPlay.map { item -> item.toMedia3Item(context) }
            // Always found, because siblingItems was picked as a list containing mediaId.
            val initialIndex = itemsToPlay.indexOfFirst { it.mediaId == mediaId }
            // Playback starts at the chosen item, from position 0, with the siblings in the same
            // order as the session queue.
            _player.setMediaItems(playerMediaItems, initialIndex, 0L)
            _player.prepare()
            _player.play()
        }
    }
}
