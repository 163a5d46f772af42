// Stand-in for the ad SDK (com.ad.core), which no registry serves: only what the com.obleno files use.
package com.ad.core.module

import com.ad.core.adBaseManager.AdFormat
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.AdParameters
import com.ad.core.adFetcher.model.Advertiser
import com.ad.core.adFetcher.model.CompanionVast
import com.ad.core.adFetcher.model.Creative
import com.ad.core.adFetcher.model.CreativeExtension
import com.ad.core.adFetcher.model.Impression
import com.ad.core.adFetcher.model.MediaFile
import com.ad.core.adFetcher.model.Pricing
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.adFetcher.model.VastExtension
import com.ad.core.adFetcher.model.Verification
import com.ad.core.cache.AssetQuality
import com.ad.core.companion.CompanionResourceType

/**
 * The ad data that the SDK's modules read.
 */
interface AdDataForModules {
    val id: String?
    val adParametersString: String?
    var companionResource: String?
    var companionResourceType: CompanionResourceType?
    var selectedCompanionVast: CompanionVast?
    var selectedCreativeForCompanion: Creative?
    var hasFoundCompanion: Boolean
    val allCompanions: MutableList<CompanionVast>
    val allVastVerifications: List<Verification>
    val errorUrlStrings: List<String>
    val adFormat: AdFormat?
    val extensions: List<VastExtension>
    val creativeExtensions: List<CreativeExtension>
    val skipOffset: Double?
    val duration: Double?
    var preferredMaxBitRate: Int
    val mediaUrlString: String?
    var hasCompanion: Boolean
    var adType: Ad.AdType
    val hasFoundMediaFile: Boolean
    var assetQuality: AssetQuality
    val isExtension: Boolean
    val adParameters: AdParameters?
    val advertiser: Advertiser?
    val height: Int?
    val inlineAd: Ad?
    val pricing: Pricing?
    val selectedCreativeForMediaUrl: Creative?
    val selectedMediaFile: MediaFile?
    val wrapperAds: List<Ad>?
    val width: Int?

    fun impressions(): List<Impression>
    fun mediaFiles(): List<MediaFile>
    fun trackingEvents(type: Tracking.EventType, metricType: Tracking.MetricType): List<Tracking>
    fun addAdCompanion(htmlData: String)

    /**
     * An ad with a picture size is a video ad; any other is an audio ad.
     */
    fun apparentAdType(): Ad.AdType =
        if (width != null && height != null) Ad.AdType.VIDEO else Ad.AdType.AUDIO
}
