// Stand-in for the ad SDK's Open Measurement layer, which no registry serves: only what OmsdkModelImpl uses.
package com.obleno.omsdk.tracking

import com.obleno.omsdk.omid.MediaType

/**
 * Keeps, in order, each event that it is told.
 */
class OmsdkTracker(val mediaType: MediaType, val resources: List<VerificationScriptResources>, val data: OmsdkTrackerData) {
    val events = mutableListOf<String>()

    fun onStartTracking() { events += "startTracking" }
    fun onLoaded(position: Double, isAutoPlay: Boolean) { events += "loaded($position, $isAutoPlay)" }
    fun onImpression() { events += "impression" }
    fun onStart(position: Double, volume: Float) { events += "start($position, $volume)" }
    fun onFirstQuartile() { events += "firstQuartile" }
    fun onMidpoint() { events += "midpoint" }
    fun onThirdQuartile() { events += "thirdQuartile" }
    fun onPause() { events += "pause" }
    fun onResume() { events += "resume" }
    fun onPlayerVolumeChange(volume: Float) { events += "volume($volume)" }
    fun onSkip() { events += "skip" }
    fun onComplete() { events += "complete" }
    fun onError(message: String) { events += "error($message)" }
    fun onLifecycleDestroy() { events += "lifecycleDestroy" }
    fun shutDown() { events += "shutDown" }
}
