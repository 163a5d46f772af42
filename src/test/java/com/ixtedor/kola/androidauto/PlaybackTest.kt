/*
 * Plays content through the app's media session as a car client would: it serves canned station
 * data, starts the app, waits for the Car wrapper to be configured, then sends transport commands
 * through the session callbacks. Each step checks both the player and what the car sees in its
 * state, actions mask, queue and metadata. Each step depends on the player state the step before
 * it left, so the steps cannot be reordered freely.
 */
package com.ixtedor.kola.androidauto

import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.ACTION_SEEK_TO
import android.support.v4.media.session.PlaybackStateCompat.ACTION_SKIP_TO_NEXT
import android.support.v4.media.session.PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
import android.support.v4.media.session.PlaybackStateCompat.ACTION_STOP
import androidx.media3.common.Player
import com.ixtedor.kola.idleUntil
import com.ixtedor.kola.serveStationApi
import com.ixtedor.kola.startApp
import com.ixtedor.kola.stationData
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers.getField

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlaybackTest {
    /**
     * Throws if the car has not yet received a playback state, so callers wait with idleUntil
     * before reading actions.
     */
    private fun Car.actions() = state!!.actions
    /**
     * Infix and binds tighter than !=, so this is (actions and action) != 0: with a mask holding
     * SEEK_TO and STOP, allows(ACTION_STOP) is true and allows(ACTION_SKIP_TO_NEXT) is false.
     */
    private fun Car.allows(action: Long) = actions() and action != 0L

    @Test
    fun carCommandsReachThePlayerUntilTheServiceIsDestroyed() {
        serveStationApi(stationData("\"icon\": \"https://cdn.radiohub.example/dance.png\"" to "\"icon\": null"))
        val car = Car(startApp()).apply { awaitConfigured() }
        val player = car.sessionService._player
        val commands = car.commands
        fun current() = player.currentMediaItem!!.mediaId

        // Episodes have no browsable sibling: all of them are queued, in reverse.
        commands.onPlayFromMediaId("on-demand-episode|12|m-2", null)
        // Playback starts asynchronously and state is null until the first update, hence the safe
        // call; the queue and metadata read next are only checked once PLAYING is seen.
        idleUntil { car.state?.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(listOf("Monday's show", "Tuesday's show"), car.queue!!.map { it.description.title })
        assertEquals(listOf("on-demand-episode|12|m-1", "on-demand-episode|12|m-2"),
            (0 until player.mediaItemCount).map { player.getMediaItemAt(it).mediaId })
        // The requested m-2 sits at index 1 of 2, so the car may skip back but has no next item;
        // these episodes are seekable and offer no stop.
        assertEquals("on-demand-episode|12|m-2", current())
        assertTrue(car.allows(ACTION_SEEK_TO) && car.allows(ACTION_SKIP_TO_PREVIOUS))
        assertFalse(car.allows(ACTION_STOP) || car.allows(ACTION_SKIP_TO_NEXT))
        assertEquals(listOf("ACTION_SKIP_FORWARD", "ACTION_SKIP_BACKWARD"), car.state!!.customActions.map { it.action })
        val metadata = car.metadata!!
        assertEquals("Tuesday's show", metadata.getString(METADATA_KEY_TITLE))
        assertEquals("Morning Talk", metadata.getString(METADATA_KEY_ARTIST))
        assertEquals("https://cdn.radiohub.example/morning/2.png", metadata.getString(METADATA_KEY_ALBUM_ART_URI))
        assertEquals(30000L, metadata.getLong(METADATA_KEY_DURATION))

        commands.onSkipToPrevious()
        assertEquals("on-demand-episode|12|m-1", current())
        assertTrue(car.allows(ACTION_SKIP_TO_NEXT))
        commands.onSkipToNext()
        assertEquals("on-demand-episode|12|m-2", current())
        // Seeking to 5000 ms and then skipping forward lands at 20000, a 15000 ms step; skipping
        // backward takes the same step back to 5000. Positions are read without idling, so the
        // test expects the player to apply these commands at once.
        commands.onSeekTo(5000)
        commands.onCustomAction("ACTION_SKIP_FORWARD", null)
        assertEquals(20000L, player.currentPosition)
        commands.onCustomAction("ACTION_SKIP_BACKWARD", null)
        assertEquals(5000L, player.currentPosition)
        commands.onPause()
        assertFalse(player.playWhenReady)
        idleUntil { car.state!!.state == PlaybackStateCompat.STATE_PAUSED }
        commands.onPlay()
        assertTrue(player.playWhenReady)
        commands.onSkipToQueueItem(car.queue!!.first().queueId)
        assertEquals("on-demand-episode|12|m-1", current())
        val queue = car.queue
        commands.onPlayFromMediaId("no-such-item", null)
        // An unknown media id leaves the queue untouched: the very same object, not a rebuilt
        // equal list.
        assertSame(queue, car.queue)
        commands.onStop()
        assertEquals(Player.STATE_IDLE, player.playbackState)

        // A stream beside a browsable podcast is queued alone; live, it can be stopped, not sought.
        commands.onPlayFromMediaId("on-demand-feed|5", null)
        // After stop, the new item's metadata arrives asynchronously, so the test waits for its
        // title before checking the one-item queue.
        idleUntil { car.metadata?.getString(METADATA_KEY_TITLE) == "Kola Dance" }
        assertEquals(listOf("Kola Dance"), car.queue!!.map { it.description.title })
        assertEquals(1, player.mediaItemCount)
        assertTrue(car.allows(ACTION_STOP))
        assertFalse(car.allows(ACTION_SEEK_TO))
        assertNull(car.metadata!!.getString(METADATA_KEY_ALBUM_ART_URI))
        assertNotNull(car.metadata!!.getBitmap(METADATA_KEY_ALBUM_ART))

        // Read by reflection, so renaming the service's field breaks this test only at run time.
        val stationPoll: Job = getField(car.sessionService, "primaryStreamNowPlayingMetadataJob")
        assertTrue(stationPoll.isActive)
        car.serviceController.destroy()
        assertFalse(stationPoll.isActive)
        assertTrue(player.isReleased)
        // After destroy the car sees STATE_NONE with an empty actions mask, so allows gives false
        // for every action.
        assertEquals(PlaybackStateCompat.STATE_NONE, car.state!!.state)
        assertEquals(0L, car.actions())
        assertFalse(car.sessionService.session.isActive)
    }
}
