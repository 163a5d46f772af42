/*
 * Checks that MercuryAnalyticsConnector maps each logged event and schedules it on the coroutine
 * context it is given, in log order, while onSend reaches the scheduler directly; fakes record
 * what the scheduler and mapper are asked.
 */
package com.obleno.mercury.analytics

import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.mercury.events.EventMapper
import com.obleno.mercury.events.EventScheduler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test

class MercuryAnalyticsConnectorTest {
    @Test
    fun loggedEventsAreMappedAndScheduledInTheConnectorsContext() {
        val scheduled = mutableListOf<Map<String, Any>>()
        var sends = 0
        val scheduler = object : EventScheduler {
            override fun schedule(event: Map<String, Any>) { scheduled += event }
            override fun sendEvents() { sends++ }
        }
        val mapper = object : EventMapper {
            override fun map(analyticsEvent: AnalyticsEvent) = mapOf("event" to analyticsEvent.id)
        }
        // A context that runs its work only when the test says so.
        val pending = ArrayDeque<Runnable>()
        // dispatch only queues the block, so nothing runs until the test drains the queue by hand.
        val context = object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) { pending += block }
        }
        val connector = MercuryAnalyticsConnector(MercuryDependencies(), scheduler, mapper, context)

        connector.onLog(AnalyticsEvent("ad-start", "AD", AnalyticsCollector.Level.ERROR, emptyMap()))
        connector.onLog(AnalyticsEvent("ad-end", "AD", AnalyticsCollector.Level.ERROR, emptyMap()))
        // Nothing is scheduled yet: onLog hands the work to the context instead of scheduling
        // inline.
        assertEquals(emptyList<Any>(), scheduled)
        while (pending.isNotEmpty()) pending.removeFirst().run()
        assertEquals(listOf(mapOf("event" to "ad-start"), mapOf("event" to "ad-end")), scheduled)

        connector.onSend()
        // No draining is needed here, so onSend calls the scheduler without going through the
        // context.
        assertEquals(1, sends)
    }
}
