/*
 * Connects analytics logging to an event scheduler. onLog maps each event and schedules it inside
 * a coroutine launched on the injected context, so the caller is not blocked. onSend triggers
 * sending on the caller's own thread.
 */
package com.obleno.mercury.analytics

import com.obleno.common.analytics.AnalyticsConnector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.mercury.events.EventMapper
import com.obleno.mercury.events.EventScheduler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MercuryAnalyticsConnector(
    dependencies: MercuryDependencies,
    private val eventScheduler: EventScheduler,
    private val mapper: EventMapper,
    override val coroutineContext: CoroutineContext
) : AnalyticsConnector, CoroutineScope {

    override fun onLog(analyticsEvent: AnalyticsEvent) {
        // Each event gets its own coroutine, so its order relative to other logged events depends
        // on the dispatcher in coroutineContext.
        launch {
            eventScheduler.schedule(mapper.map(analyticsEvent))
        }
    }

    override fun onSend() {
        eventScheduler.sendEvents()
    }
}
