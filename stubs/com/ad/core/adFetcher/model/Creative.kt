// Stand-in for the ad SDK (com.ad.core), which no registry serves: only what the com.obleno files use.
package com.ad.core.adFetcher.model

/**
 * skipOffset is the VAST Linear skipoffset text: "HH:MM:SS", "HH:MM:SS.mmm" or a percentage.
 */
data class Creative(val companionAds: CompanionAds? = null, val skipOffset: String? = null)
