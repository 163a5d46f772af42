/*
 * Drives the app as the car would and prints what it sees. After the station API is served and the
 * browser connects, it waits briefly for the now-playing poll and prints the whole browse tree. It
 * then plays the first playable on-demand item through the session callback and reports the queue,
 * playback state, actions, any player error and metadata. Car holds the service and reads back
 * what the session published.
 */
package com.ixtedor.kola.androidauto

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media3.common.Player
import com.ixtedor.kola.idleUntil
import com.ixtedor.kola.serveStationApi
import com.ixtedor.kola.startApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Starts the app as Android does, with the station API from stubs/stationapi/data, and plays the
 * car: it browses the tree, plays the first stream and prints what the session gives back.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartExample {
    @Test
    fun run() {
        serveStationApi()
        val car = Car(startApp()).apply { awaitConfigured() }
        // The station's now-playing poll follows the configuration, unless stream metadata is on.
        val nowPlaying = car.watch("now-playing")
        // runCatching swallows the timeout that idleUntil throws, so a poll that brings no second
        // load within 3 s does not stop the example.
        runCatching { idleUntil(3000) { nowPlaying.size > 1 } }

        println("Browse tree:")
        // Depth 1 indents two spaces and each level adds two more; folders recurse by mediaId, and
        // playable items show their media URI.
        fun show(parentId: String, depth: Int) {
            car.children(parentId).forEach { item ->
                val kind = if (item.isBrowsable) "folder" else item.description.mediaUri ?: ""
                println("  ".repeat(depth) + "${item.description.title} [${item.mediaId}] $kind")
                if (item.isBrowsable) show(item.mediaId!!, depth + 1)
            }
        }
        show("/", 1)

        val stream = car.children("on-demand").first { it.isPlayable }
        println("\nPlaying ${stream.mediaId}")
        car.commands.onPlayFromMediaId(stream.mediaId!!, null)
        val player = car.sessionService._player
        idleUntil { player.playbackState != Player.STATE_BUFFERING && car.state != null }

        println("Queue: " + car.queue!!.map { it.description.title })
        val state = car.state!!
        val names = mapOf(PlaybackStateCompat.ACTION_PLAY to "play", PlaybackStateCompat.ACTION_PAUSE to "pause",
            PlaybackStateCompat.ACTION_STOP to "stop", PlaybackStateCompat.ACTION_SEEK_TO to "seek",
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT to "next", PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS to "previous")
        // These are the PlaybackStateCompat codes for none, stopped, paused, playing and
        // buffering; any other code prints null.
        val stateName = mapOf(0 to "none", 1 to "stopped", 2 to "paused", 3 to "playing", 6 to "buffering")[state.state]
        // A name is kept when its flag bit is set in actions, so actions holding PLAY and PAUSE
        // print play and pause.
        println("Playback state: $stateName, actions " + names.filterKeys { state.actions and it != 0L }.values +
            " + " + state.customActions.map { it.action })
        player.playerError?.let { println("Player: ${it.message} (${it.cause?.cause})") }
        val metadata = car.metadata!!
        println("Metadata: " + listOf(MediaMetadataCompat.METADATA_KEY_TITLE, MediaMetadataCompat.METADATA_KEY_ARTIST,
            MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).map { metadata.getString(it) })
        car.serviceController.destroy()
    }
}
