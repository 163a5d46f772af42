// Stand-in for the ad SDK's Open Measurement layer, which no registry serves: only what OmsdkModelImpl uses.
package com.obleno.omsdk.tracking

data class OmsdkTrackerData(val mediaUrlString: String?, val duration: Float, val bitRate: Int? = null)
