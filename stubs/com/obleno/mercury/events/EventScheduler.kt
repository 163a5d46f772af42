// Stand-in for a module of the ad SDK that no registry serves: only what the com.obleno files use.
package com.obleno.mercury.events

interface EventScheduler {
    fun schedule(event: Map<String, Any>)
    fun sendEvents()
}
