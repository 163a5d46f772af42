/*
 * Manages at most one OMSDK tracker at a time for ad playback. setupOmsdkFactories builds the
 * audio and video tracker factories from the Context. setupAndStartOmsdkTracking then picks a
 * factory by ad type, creates a tracker from the ad's verifications and fires its start events.
 * Playback callbacks are forwarded to the current tracker and do nothing when there is none.
 * finishOmsdkTracking and cleanup shut the tracker down. Listeners are held weakly and are
 * notified through initializeListeners once initialize has set the flag.
 */
package com.obleno.omsdk.model

import android.content.Context
import com.ad.core.AdSDK
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.Verification
import com.ad.core.utils.common.extension.stackTraceString
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.DefaultLogger
import com.obleno.omsdk.tracking.OmsdkAppContext
import com.obleno.omsdk.tracking.OmsdkConfig
import com.obleno.omsdk.tracking.OmsdkContextFactory
import com.obleno.omsdk.tracking.OmsdkEnvironment
import com.obleno.omsdk.tracking.OmsdkTracker
import com.obleno.omsdk.tracking.OmsdkTrackerData
import com.obleno.omsdk.tracking.OmsdkTrackerFactory
import com.obleno.omsdk.tracking.VerificationScriptResources
import com.obleno.omsdk.omid.MediaType
import com.obleno.omsdk.plugin.OmidPartner
import com.obleno.omsdk.plugin.internal.OmsdkModelInterface
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class OmsdkModelImpl(val context: Context?) : OmsdkModelInterface {

    private val logTag = "OmsdkModel"

    /**
     * Only initialize sets this flag and only cleanup clears it. It gates both cleanup and
     * initializeListeners.
     */
    internal var isInitialized = false

    internal var omsdkAudioTrackerFactory: OmsdkTrackerFactory? = null
    internal var omsdkVideoTrackerFactory: OmsdkTrackerFactory? = null

    internal var omsdkTracker: OmsdkTracker? = null

    /**
     * Weak references keep registered listeners collectable. CopyOnWriteArrayList iterates over a
     * snapshot, so the remove calls made inside forEach do not throw
     * ConcurrentModificationException.
     */
    internal var listenerList: CopyOnWriteArrayList<WeakReference<OmsdkModelInterface.Listener>> = CopyOnWriteArrayList()


    /**
     * Does nothing until initialize() has run. A current tracker is shut down. Factories and
     * listeners are dropped, so setupOmsdkFactories() must run again before any new tracker can be
     * created.
     */
    override fun cleanup() {
        if (!isInitialized) return

        isInitialized = false
        listenerList.clear()
        omsdkAudioTrackerFactory = null
        omsdkVideoTrackerFactory = null
        omsdkTracker?.shutDown()
        omsdkTracker = null
    }

    override fun finishOmsdkTracking () {
        omsdkTracker?.shutDown()
        omsdkTracker = null
    }

    /**
     * Listeners are matched by equality with the referent, after entries whose referent has been
     * collected are purged.
     */
    override fun removeListener(listener: OmsdkModelInterface.Listener) {
        // remove dead references
        listenerList.forEach { if (it.get() == null) { listenerList.remove(it) } }
        // find the object in listeners and remove it
        listenerList.forEach { if (it.get() == listener) { listenerList.remove(it) } }
    }

    /**
     * forEach is inline, so the return inside it exits addListener itself. An equal listener that
     * is already present therefore stops the add.
     */
    override fun addListener(listener: OmsdkModelInterface.Listener) {
        // remove dead references
        listenerList.forEach { if (it.get() == null) { listenerList.remove(it) } }
        // ignore if listener already exists
        listenerList.forEach { if (it.get() == listener) { return } }
        // add the listener
        listenerList.add(WeakReference(listener))
    }


    /**
     * A null duration becomes Float.MAX_VALUE, while 15.0 becomes 15.0f.
     */
    fun getOmsdkAudioTrackerData (mediaUrlString: String?, mediaDuration: Double?) =
            OmsdkTrackerData(mediaUrlString, mediaDuration?.toFloat() ?: Float.MAX_VALUE)


    /**
     * The duration is handled the same way as for audio, and the bitrate is passed through
     * unchanged, including null.
     */
    internal fun getOmsdkVideoTrackerData (mediaUrlString: String?, mediaDuration: Double?, mediaBitRate: Int?) =
            OmsdkTrackerData(mediaUrlString, mediaDuration?.toFloat() ?: Float.MAX_VALUE, mediaBitRate)

    override fun setupAndStartOmsdkTracking(allVastVerifications: List<Verification>, adType: Ad.AdType, mediaUrlString: String?, mediaDuration: Double?, mediaCurrentTime: Double, finalVolume: Float, mediaBitRate: Int?) {
        DefaultLogger.i(logTag, "setupOmsdkTracking(): Setting up Omsdk audio tracking on current thread")

        try {
            // Only AUDIO and VIDEO create a tracker. If the chosen factory is null, because
            // setupOmsdkFactories has not run or the context is null, the result is null and the
            // event calls below do nothing.
            if (adType == Ad.AdType.AUDIO) {
                omsdkTracker = omsdkAudioTrackerFactory?.create(VerificationScriptResources.generateVerificationScriptResources(allVastVerifications), getOmsdkAudioTrackerData(mediaUrlString, mediaDuration))
            } else if (adType == Ad.AdType.VIDEO) {
                omsdkTracker = omsdkVideoTrackerFactory?.create(VerificationScriptResources.generateVerificationScriptResources(allVastVerifications), getOmsdkVideoTrackerData(mediaUrlString, mediaDuration, mediaBitRate))
            }

            // Tracking starts, then the media is reported as loaded, then the impression is
            // reported, and then playback start is reported. The same mediaCurrentTime is used for
            // both the loaded and start events.
            omsdkTracker?.onStartTracking()
            omsdkTracker?.onLoaded(mediaCurrentTime, true)
            omsdkTracker?.onImpression()
            omsdkTracker?.onStart(mediaCurrentTime, finalVolume)

        } catch (e: Exception) {
            e.stackTraceString().let {
                AdSDK.analytics?.log(AnalyticsEvent("omsdk-prepare-error", "OMSDK",
                        AnalyticsCollector.Level.ERROR,
                        mutableMapOf("error" to SDKError.SDKErrorCode.UNABLE_TO_CREATE_OMSDK_TRACKER.rawValue.toString(),
                                "errorMessage" to it.take(200))))
            }
        }
    }

    override fun setupOmsdkFactories () {
        // With a null context, the factories keep their previous values.
        context?.let {
            val appContext =  OmsdkAppContext(it)
            // One context factory is shared by both tracker factories, which differ only in media
            // type.
            val omsdkContextFactory = OmsdkContextFactory(OmidPartner.partner, appContext, it)

            omsdkAudioTrackerFactory = OmsdkTrackerFactory(omsdkContextFactory, OmsdkEnvironment, OmsdkConfig, MediaType.AUDIO)
            omsdkVideoTrackerFactory = OmsdkTrackerFactory(omsdkContextFactory, OmsdkEnvironment, OmsdkConfig, MediaType.VIDEO)
        }
    }

    internal fun onLifecycleDestroy() {
        omsdkTracker?.onLifecycleDestroy()
    }

    /**
     * Calling this again has no effect. It only sets the flag and does not create factories or
     * notify listeners.
     */
    override fun initialize() {
        if (isInitialized) return

        isInitialized = true
    }

    /**
     * Does nothing before initialize. Listeners whose referent has been collected are skipped.
     */
    fun initializeListeners() {
        if (isInitialized) {
            listenerList.forEach { it.get()?.onInitializationFinish() }
        }
    }


    /**
     * This and the following playback callbacks forward to the current tracker and are no-ops when
     * no tracker exists.
     */
    override fun onFirstQuartile() {
        omsdkTracker?.onFirstQuartile()
    }

    override fun onMidpoint() {
        omsdkTracker?.onMidpoint()
    }

    override fun onThirdQuartile() {
        omsdkTracker?.onThirdQuartile()
    }

    override fun onPause() {
        omsdkTracker?.onPause()
    }

    override fun onResume() {
        omsdkTracker?.onResume()
    }

    override fun onPlayerVolumeChange(finalVolume: Float) {
        omsdkTracker?.onPlayerVolumeChange(finalVolume)
    }

    override fun onSkip() {
        omsdkTracker?.onSkip()
    }

    override fun onComplete() {
        omsdkTracker?.onComplete()
    }

    override fun onError(msg: String) {
        omsdkTracker?.onError(msg)
    }


}
