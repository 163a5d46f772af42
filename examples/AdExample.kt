/*
 * Runs the ad modules under Robolectric and prints what each yields: an interactive ad built
 * around one creative, the same ad after a companion is added, an Open Measurement session walked
 * through every quartile, and a second session given a verification whose URL cannot be parsed.
 * Analytics go through a Mercury connector whose scheduler and mapper are local objects. The
 * connector is installed on AdSDK before any tracking starts, so events logged during tracking
 * reach it. The connector is flushed last, so the printed batch holds whatever it collected.
 */
package com.obleno

import com.ad.core.AdSDK
import com.ad.core.adFetcher.model.Creative
import com.ad.core.adFetcher.model.Verification
import com.ixtedor.kola.startApp
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.interactivead.model.InteractiveAdData
import com.obleno.mercury.analytics.MercuryAnalyticsConnector
import com.obleno.mercury.analytics.MercuryDependencies
import com.obleno.mercury.events.EventMapper
import com.obleno.mercury.events.EventScheduler
import com.obleno.omsdk.model.OmsdkModelImpl
import kotlinx.coroutines.Dispatchers
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Uses the ad pieces as the ad SDK would: builds the silent extension ad, tracks its playback with
 * Open Measurement, and sends the analytics that this logs through the Mercury connector.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AdExample {
    @Test
    fun run() {
        // Every companion field is null and the list is empty, so the ad begins without a
        // companion; the creative supplies the percentage skip offset.
        val ad = InteractiveAdData(adParametersString = null, companionResource = null, companionResourceType = null,
            selectedCompanionVast = null, selectedCreativeForCompanion = Creative(skipOffset = "20%"),
            hasFoundCompanion = false, allCompanionsList = mutableListOf())
        println("Ad: ${ad.adFormat}, ${ad.adType}, ${ad.duration} s, media ${ad.mediaUrlString}, skippable after ${ad.skipOffset} s")
        ad.addAdCompanion("<html><body>Thanks for listening</body></html>")
        println("Companion: ${ad.companionResourceType} ${ad.companionResource}, skippable after ${ad.skipOffset} s")

        // Holds mapped events until sendEvents, which prints the batch and then clears it so no
        // event is printed twice.
        val scheduler = object : EventScheduler {
            val queued = mutableListOf<Map<String, Any>>()
            override fun schedule(event: Map<String, Any>) { queued += event }
            override fun sendEvents() { println("Sending ${queued.size} analytics event(s): $queued"); queued.clear() }
        }
        // Kotlin's map plus lets the right side win, so a parameter named name or module replaces
        // the fixed entry of that name.
        val mapper = object : EventMapper {
            override fun map(analyticsEvent: AnalyticsEvent) =
                mapOf("name" to analyticsEvent.id, "module" to analyticsEvent.module) + analyticsEvent.parameters
        }
        val connector = MercuryAnalyticsConnector(MercuryDependencies(), scheduler, mapper, Dispatchers.Unconfined)
        AdSDK.analytics = AnalyticsCollector(listOf(connector))

        val omsdk = OmsdkModelImpl(startApp()).apply { initialize(); setupOmsdkFactories() }
        omsdk.setupAndStartOmsdkTracking(listOf(Verification("iabtechlab.com-omid", "https://verify.example/omid.js")),
            ad.adType, ad.mediaUrlString, ad.duration, 0.0, 1f, ad.preferredMaxBitRate)
        // Taken now, and !! throws if setup made no tracker, since the failing setup below is
        // expected to leave none.
        val tracker = omsdk.omsdkTracker!!
        omsdk.run { onFirstQuartile(); onMidpoint(); onThirdQuartile(); onComplete(); finishOmsdkTracking() }
        println("Open Measurement (${tracker.mediaType}, ${tracker.data}): ${tracker.events}")

        // A verification script URL that is not a URL: no tracker, and an analytics event instead.
        omsdk.setupAndStartOmsdkTracking(listOf(Verification("broken", "not a url")),
            ad.adType, ad.mediaUrlString, ad.duration, 0.0, 1f, null)
        connector.onSend()
    }
}
