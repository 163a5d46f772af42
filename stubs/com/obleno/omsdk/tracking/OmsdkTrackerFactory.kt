// Stand-in for the ad SDK's Open Measurement layer, which no registry serves: only what OmsdkModelImpl uses.
package com.obleno.omsdk.tracking

import com.obleno.omsdk.omid.MediaType

class OmsdkTrackerFactory(
    val contextFactory: OmsdkContextFactory,
    val environment: OmsdkEnvironment,
    val config: OmsdkConfig,
    val mediaType: MediaType
) {
    fun create(resources: List<VerificationScriptResources>, data: OmsdkTrackerData): OmsdkTracker =
        OmsdkTracker(mediaType, resources, data)
}
