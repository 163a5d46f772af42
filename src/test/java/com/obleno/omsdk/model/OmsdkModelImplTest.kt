/*
 * Checks OmsdkModelImpl against stub trackers that record each call: the order of tracker events
 * for an audio ad, the video tracker and its data, the failure path that logs an analytics event
 * and makes no tracker, listener handling, and cleanup being held back until initialize has run.
 * The shared model is built with initialize and then setupOmsdkFactories, which tracking needs
 * first.
 */
package com.obleno.omsdk.model

import com.ad.core.AdSDK
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.Verification
import com.ixtedor.kola.startApp
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsConnector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.omsdk.omid.MediaType
import com.obleno.omsdk.plugin.internal.OmsdkModelInterface
import com.obleno.omsdk.tracking.OmsdkTrackerData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OmsdkModelImplTest {
    private val verifications = listOf(Verification("iabtechlab.com-omid", "https://verify.example/omid.js"))
    private val model = OmsdkModelImpl(startApp()).apply { initialize(); setupOmsdkFactories() }

    @Test
    fun audioAdIsTrackedInOrderUntilFinished() {
        // Null duration, start at 0.0 and full volume; setup alone emits startTracking, loaded,
        // impression and start, in that order.
        model.setupAndStartOmsdkTracking(verifications, Ad.AdType.AUDIO, "https://ads.example/a.mp3", null, 0.0, 1f, null)
        val tracker = model.omsdkTracker!!
        assertEquals(MediaType.AUDIO, tracker.mediaType)
        // A null media duration reaches the tracker as Float.MAX_VALUE.
        assertEquals(OmsdkTrackerData("https://ads.example/a.mp3", Float.MAX_VALUE), tracker.data)
        model.run {
            onFirstQuartile(); onMidpoint(); onThirdQuartile(); onPause(); onResume()
            onPlayerVolumeChange(0.5f); onSkip(); onComplete(); onError("stalled")
        }
        model.finishOmsdkTracking()
        // Called after finishOmsdkTracking, so nothing more is recorded: the event list ends at
        // shutDown.
        model.onComplete()
        assertEquals(listOf("startTracking", "loaded(0.0, true)", "impression", "start(0.0, 1.0)",
            "firstQuartile", "midpoint", "thirdQuartile", "pause", "resume", "volume(0.5)", "skip",
            "complete", "error(stalled)", "shutDown"), tracker.events)
    }

    @Test
    fun videoAdGetsTheVideoTrackerWithItsBitRate() {
        model.setupAndStartOmsdkTracking(verifications, Ad.AdType.VIDEO, "https://ads.example/v.mp4", 15.0, 2.0, 0.5f, 800)
        val tracker = model.omsdkTracker!!
        assertEquals(MediaType.VIDEO, tracker.mediaType)
        // The 15.0 duration arrives as 15f and the bit rate 800 is passed through.
        assertEquals(OmsdkTrackerData("https://ads.example/v.mp4", 15f, 800), tracker.data)
    }

    @Test
    fun failureToPrepareIsLoggedAsAnalyticsAndMakesNoTracker() {
        val logged = mutableListOf<AnalyticsEvent>()
        // AdSDK.analytics is a global, so it is reset to null right after the call to keep other
        // tests from logging into this list.
        AdSDK.analytics = AnalyticsCollector(listOf(object : AnalyticsConnector {
            override fun onLog(analyticsEvent: AnalyticsEvent) { logged += analyticsEvent }
            override fun onSend() {}
        }))
        model.setupAndStartOmsdkTracking(listOf(Verification(null, "not a url")), Ad.AdType.AUDIO, null, 30.0, 0.0, 1f, null)
        AdSDK.analytics = null
        assertNull(model.omsdkTracker)
        val event = logged.single()
        assertEquals("omsdk-prepare-error", event.id)
        assertEquals(AnalyticsCollector.Level.ERROR, event.level)
        // The error message must be present and at most 200 characters long.
        assertTrue((event.parameters["errorMessage"] as String).length in 1..200)

        val withoutContext = OmsdkModelImpl(null).apply { initialize(); setupOmsdkFactories() }
        withoutContext.setupAndStartOmsdkTracking(verifications, Ad.AdType.AUDIO, null, 30.0, 0.0, 1f, null)
        // A model with a null context makes no tracker either, without throwing.
        assertNull(withoutContext.omsdkTracker)
    }

    @Test
    fun listenersAreHeldOnceAndCleanupWaitsForInitialize() {
        var told = 0
        val listener = object : OmsdkModelInterface.Listener {
            override fun onInitializationFinish() { told++ }
        }
        model.addListener(listener)
        model.addListener(listener)
        model.initializeListeners()
        // Adding the same listener twice still notifies it only once.
        assertEquals(1, told)
        model.removeListener(listener)
        model.initializeListeners()
        assertEquals(1, told)

        val fresh = OmsdkModelImpl(startApp()).apply { setupOmsdkFactories(); addListener(listener) }
        fresh.cleanup()
        // cleanup before initialize leaves both the factory and the listener list in place.
        assertNotNull(fresh.omsdkAudioTrackerFactory)
        assertEquals(1, fresh.listenerList.size)
        fresh.initialize()
        fresh.cleanup()
        // Once the model is initialized, cleanup clears the audio tracker factory.
        assertNull(fresh.omsdkAudioTrackerFactory)
    }
}
