/*
 * Checks the browse tree against the station configuration. The root shows a loading placeholder
 * until the API answers, then tabs and children that follow the configured flags. When every API
 * call fails, it shows a default tree with empty tabs. Each test edits the stub data through
 * stationData before the app starts.
 */
package com.ixtedor.kola.androidauto

import com.ixtedor.kola.androidauto.utilities.client
import com.ixtedor.kola.serveStationApi
import com.ixtedor.kola.startApp
import com.ixtedor.kola.stationData
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BrowseTreeTest {
    @Test
    fun treeFollowsTheStationConfiguration() {
        // The replacement matches exact text; if that text is absent, the data is served
        // unchanged.
        serveStationApi(stationData("\"use_stream_metadata\": \"0\"" to "\"use_stream_metadata\": \"1\""))
        val app = startApp()
        // Holding OkHttp's dispatcher keeps the station API from answering while the car looks.
        val car = synchronized(client.dispatcher) {
            Car(app).apply {
                // Car's constructor idles the looper, so the root loads while no request can
                // complete and holds only the placeholder.
                assertEquals(listOf("now-playing" to "Loading"), rootLoads.single().map { it.mediaId to it.description.title })
            }
        }
        car.awaitConfigured()

        assertEquals(listOf("Live Radio", "Shows & Streams"), car.rootLoads.last().map { it.description.title })
        val station = car.children("now-playing").single()
        assertEquals("Kola FM", station.description.title)
        assertEquals("https://stream.radiohub.example/kola-live.aac", station.description.mediaUri.toString())
        val onDemand = car.children("on-demand")
        // Items from one feed carry ids of the form feed|number; the third is a folder rather than
        // playable, and its children are listed next.
        assertEquals(listOf("on-demand-feed|5", "on-demand-feed|7", "on-demand-feed|12"), onDemand.map { it.mediaId })
        assertEquals(listOf(true, true, false), onDemand.map { it.isPlayable })
        assertEquals(listOf("Tuesday's show", "Monday's show"), car.children("on-demand-feed|12").map { it.description.title })
    }

    @Test
    fun podcastOnlyModeHasOnlyTheOnDemandTab() {
        serveStationApi(stationData("\"podcast_only_app\": \"0\"" to "\"podcast_only_app\": \"1\""))
        val car = Car(startApp()).apply { awaitConfigured() }
        assertEquals(listOf("on-demand"), car.rootLoads.last().map { it.mediaId })
        assertEquals(3, car.children("on-demand").size)
    }

    @Test
    fun failingApiGivesTheDefaultConfigurationAndNoFeeds() {
        serveStationApi(File("no-such-folder"))
        val car = Car(startApp()).apply { awaitConfigured() }
        // With no answers, the root falls back to default titles and both tabs load empty.
        assertEquals(listOf("Radio", "On Demand"), car.rootLoads.last().map { it.description.title })
        assertEquals(emptyList<Any>(), car.children("now-playing") + car.children("on-demand"))
    }
}
