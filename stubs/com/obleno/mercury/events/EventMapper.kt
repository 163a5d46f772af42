// Stand-in for a module of the ad SDK that no registry serves: only what the com.obleno files use.
package com.obleno.mercury.events

import com.obleno.common.analytics.AnalyticsEvent

/**
 * Turns an analytics event into the fields that the scheduler sends.
 */
interface EventMapper {
    fun map(analyticsEvent: AnalyticsEvent): Map<String, Any>
}
