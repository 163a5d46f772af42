/*
 * Supplies module ad data for an ad that plays only a bundled 30-second silence raw resource. It
 * reports the SILENCE_EXTENSION_FOR_VOICE_AD format and marks itself as an extension. It carries
 * no VAST impressions, media files, tracking, verifications, errors, pricing or sizes. Companion
 * state starts from the constructor arguments, and addAdCompanion can later replace it with one
 * HTML companion.
 */
package com.obleno.interactivead.model

import android.net.Uri
import com.ad.core.adBaseManager.AdFormat
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.AdParameters
import com.ad.core.adFetcher.model.Advertiser
import com.ad.core.adFetcher.model.CompanionAds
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
import com.ad.core.module.AdDataForModules
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.interactivead.R

class InteractiveAdData (override val id: String? = null,
                         override val adParametersString: String?,
                         override var companionResource: String?,
                         override var companionResourceType: CompanionResourceType?,
                         override var selectedCompanionVast: CompanionVast?,
                         override var selectedCreativeForCompanion: Creative?,
                         override var hasFoundCompanion: Boolean,
                         allCompanionsList: MutableList<CompanionVast>): AdDataForModules {

    /**
     * The constructor's list is stored by reference, so any later change to it by the caller shows
     * up here, and the reverse also holds.
     */
    override val allCompanions: MutableList<CompanionVast> = allCompanionsList

    override val allVastVerifications: List<Verification>
        get() = emptyList()

    override val errorUrlStrings: List<String>
        get() = emptyList()

    override val adFormat: AdFormat?
        get() = AdFormat.SILENCE_EXTENSION_FOR_VOICE_AD

    override fun impressions(): List<Impression> {
        return emptyList()
    }

    override fun mediaFiles():List<MediaFile> {
        return emptyList()
    }
    override val extensions: List<VastExtension>
        get() = emptyList()
    override val creativeExtensions: List<CreativeExtension>
        get() = emptyList()
    /**
     * This is a getter, so it is recomputed on every read from the current companion creative and
     * the fixed 30-second duration. Once construction has finished, duration is set, and a
     * creative installed by addAdCompanion is used from then on.
     */
    override val skipOffset: Double?
        get() = UtilsPhone.getSkipOffsetFromStr(selectedCreativeForCompanion, duration)
    /**
     * The duration is fixed at 30 seconds whatever the media, and skipOffset is derived from it.
     */
    override val duration = 30.0
    override var preferredMaxBitRate: Int = 0
    override val mediaUrlString: String? = try {
        Uri.parse("rawresource:///" + R.raw.silence_for_30_seconds).toString()
    } catch (e: Throwable) {
        null
    }

    /**
     * This holds the constructor flag's value from construction time. Later writes to
     * hasFoundCompanion do not update it, except through addAdCompanion, which sets both.
     */
    override var hasCompanion: Boolean = hasFoundCompanion

    /**
     * apparentAdType() runs once, during construction, to set this value.
     */
    override var adType: Ad.AdType = apparentAdType()

    // Initialized after adType, so apparentAdType() runs before these are set.
    override val hasFoundMediaFile: Boolean = true
    override var assetQuality: AssetQuality = AssetQuality.HIGH

    /**
     * Returns an empty list for every event and metric type, so nothing is ever tracked for this
     * ad.
     */
    override fun trackingEvents(type: Tracking.EventType, metricType: Tracking.MetricType): List<Tracking> {
        return emptyList()
    }

    override val isExtension: Boolean = true
    override val adParameters: AdParameters?
        get() = null
    override val advertiser: Advertiser?
        get() = null
    override val height: Int?
        get() = null
    override val inlineAd: Ad?
        get() = null
    override val pricing: Pricing?
        get() = null
    override val selectedCreativeForMediaUrl: Creative?
        get() = null
    override val selectedMediaFile: MediaFile?
        get() = null
    override val wrapperAds: List<Ad>?
        get() = null
    override val width: Int?
        get() = null


    /**
     * Replaces the current companion with a single HTML companion. The HTML becomes the resource
     * string and the only static HTML resource of a new CompanionVast. That CompanionVast is
     * wrapped in a new Creative, which also changes what skipOffset reads. Both companion flags
     * are set to true, and allCompanions is left as it was passed in.
     */
    override fun addAdCompanion(htmlData: String) {
        companionResource = htmlData
        companionResourceType = CompanionResourceType.HTML
        val companionVast = CompanionVast(staticResourceUrlStringsHTMLResources = mutableListOf(htmlData))
        selectedCompanionVast = companionVast
        selectedCreativeForCompanion = Creative(companionAds = CompanionAds(companionVastsList = mutableListOf(companionVast)))
        hasFoundCompanion = true
        hasCompanion = true
    }

}
