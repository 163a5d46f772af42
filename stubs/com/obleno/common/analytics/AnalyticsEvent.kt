// Stand-in for a module of the ad SDK that no registry serves: only what the com.obleno files use.
package com.obleno.common.analytics

data class AnalyticsEvent(
    val id: String,
    val module: String,
    val level: AnalyticsCollector.Level,
    val parameters: Map<String, Any>
)
