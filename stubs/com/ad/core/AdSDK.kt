// Stand-in for the ad SDK (com.ad.core), which no registry serves: only what the com.obleno files use.
package com.ad.core

import com.obleno.common.analytics.AnalyticsCollector

object AdSDK {
    /**
     * Set by the ad SDK's caller; null until then, so nothing is logged.
     */
    var analytics: AnalyticsCollector? = null
}
