/*
 * Checks how the now-playing node and the session metadata follow each source the app reads. The
 * cases are the station poll, the poll switched off by stream metadata, a per-item now-playing
 * answer with fallback texts, and ICY metadata from the stream. Car reads what the session
 * published, so each assertion follows idling until the expected value appears.
 */
package com.ixtedor.kola.androidauto

import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.extractor.metadata.icy.IcyInfo
import com.ixtedor.kola.idleFor
import com.ixtedor.kola.idleUntil
import com.ixtedor.kola.serveStationApi
import com.ixtedor.kola.startApp
import com.ixtedor.kola.stationData
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers.getField

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NowPlayingTest {
    /** What the car shows for the current item: title, artist and artwork URI. */
    private fun Car.shows() = metadata!!.run {
        // metadata!! throws when nothing has been published yet, so it is called only after
        // waiting.
        listOf(getString(METADATA_KEY_TITLE), getString(METADATA_KEY_ARTIST), getString(METADATA_KEY_ALBUM_ART_URI))
    }

    @Test
    fun stationPollFillsTheNowPlayingNodeAndTellsTheBrowser() {
        serveStationApi()
        val car = Car(startApp()).apply { awaitConfigured() }
        val loads = car.watch("now-playing")
        // The poll may send several loads; the track's id joins title and artist with a dash, as
        // the next assertion shows.
        idleUntil { loads.last().single().mediaId == "Harbour Lights - The Lagoons" }
        val track = loads.last().single().description
        assertEquals(listOf("Harbour Lights", "The Lagoons", "https://cdn.radiohub.example/art/harbour-lights.jpg"),
            listOf(track.title, track.subtitle, track.iconUri.toString()))
        // The track keeps the station's stream URI while its texts and artwork change.
        assertEquals("https://stream.radiohub.example/kola-live.aac", track.mediaUri.toString())
    }

    @Test
    fun streamMetadataSwitchesTheStationPollOff() {
        serveStationApi(stationData("\"use_stream_metadata\": \"0\"" to "\"use_stream_metadata\": \"1\""))
        val car = Car(startApp()).apply { awaitConfigured() }
        // One second of real time gives a poll the chance to run; the node must still hold its
        // fixed track id.
        idleFor(1000)
        assertEquals(listOf("now-playing-track"), car.children("now-playing").map { it.mediaId })
    }

    @Test
    fun liveItemWithAKeyTakesItsTrackOrItsFallbacks() {
        // Kept so that a stub file can be rewritten mid-test.
        val data = stationData()
        serveStationApi(data)
        val car = Car(startApp()).apply { awaitConfigured() }
        val player = car.sessionService._player
        car.commands.onPlayFromMediaId("on-demand-feed|7", null)
        idleUntil { car.metadata?.getString(METADATA_KEY_TITLE) == "Golden Hour" }
        val golden = listOf("Golden Hour", "Mira Vale", "https://cdn.radiohub.example/art/golden-hour.jpg")
        assertEquals(golden, car.shows())
        // Both the session metadata and the player's current item take the track.
        assertEquals("Golden Hour", player.currentMediaItem!!.mediaMetadata.title)
        assertEquals(listOf("Golden Hour"), car.queue!!.map { it.description.title })

        // An answer without a track: the item's fallback texts.
        File(data, "nowPlaying-kola-classics.json").writeText("{}")
        // Playing the same id again is what brings the empty answer into use.
        car.commands.onPlayFromMediaId("on-demand-feed|7", null)
        idleUntil { car.metadata?.getString(METADATA_KEY_TITLE) == "Kola Classics" }
        assertEquals(listOf("Kola Classics", "Hits from the archive", "https://cdn.radiohub.example/classics.png"), car.shows())
    }

    @Test
    fun itemWithoutAKeyTakesTheStreamsIcyMetadata() {
        serveStationApi()
        val car = Car(startApp()).apply { awaitConfigured() }
        val player = car.sessionService._player
        // Taken from the session service so that the test can feed metadata as the player would.
        val listener: Player.Listener = getField(car.sessionService, "playerEventListener")
        car.commands.onPlayFromMediaId("on-demand-feed|5", null)

        // As ExoPlayer hands on a stream's ICY metadata.
        listener.onMetadata(Metadata(IcyInfo(ByteArray(0), null, "ARTIST=A+B&TITLE=Song")))
        assertEquals(listOf("Song", "A B", "https://cdn.radiohub.example/dance.png"), car.shows())
        assertEquals("Song", player.currentMediaItem!!.mediaMetadata.title)
        // An empty TITLE falls back to the item's title, and the percent-encoded art URL is
        // decoded into the artwork URI.
        listener.onMetadata(Metadata(IcyInfo(ByteArray(0), null,
            "ARTIST=DJ+Ro&TITLE=&WWW_ALBUM_ART=https%3A%2F%2Fcdn.radiohub.example%2Fart%2Fmix.jpg")))
        assertEquals(listOf("Kola Dance", "DJ Ro", "https://cdn.radiohub.example/art/mix.jpg"), car.shows())
    }
}
