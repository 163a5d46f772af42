// Stand-in for a module of the ad SDK that no registry serves: only what the com.obleno files use.
package com.obleno.common.analytics

/**
 * Hands each logged event to every connector.
 */
class AnalyticsCollector(private val connectors: List<AnalyticsConnector>) {
    enum class Level {
        ERROR
    }

    fun log(analyticsEvent: AnalyticsEvent) {
        connectors.forEach { it.onLog(analyticsEvent) }
    }
}
