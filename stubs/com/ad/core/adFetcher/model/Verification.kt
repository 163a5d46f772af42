// Stand-in for the ad SDK (com.ad.core), which no registry serves: only what the com.obleno files use.
package com.ad.core.adFetcher.model

/**
 * A VAST AdVerifications entry: its vendor and the URL of its measurement script.
 */
data class Verification(val vendor: String?, val scriptUrl: String)
