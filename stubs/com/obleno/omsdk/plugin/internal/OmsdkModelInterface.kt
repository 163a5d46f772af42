// Stand-in for the ad SDK's Open Measurement layer, which no registry serves: only what OmsdkModelImpl uses.
package com.obleno.omsdk.plugin.internal

import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.Verification

interface OmsdkModelInterface {
    interface Listener {
        fun onInitializationFinish()
    }

    fun initialize()
    fun cleanup()
    fun setupOmsdkFactories()
    fun setupAndStartOmsdkTracking(allVastVerifications: List<Verification>, adType: Ad.AdType, mediaUrlString: String?, mediaDuration: Double?, mediaCurrentTime: Double, finalVolume: Float, mediaBitRate: Int?)
    fun finishOmsdkTracking()
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun onFirstQuartile()
    fun onMidpoint()
    fun onThirdQuartile()
    fun onPause()
    fun onResume()
    fun onPlayerVolumeChange(finalVolume: Float)
    fun onSkip()
    fun onComplete()
    fun onError(msg: String)
}
