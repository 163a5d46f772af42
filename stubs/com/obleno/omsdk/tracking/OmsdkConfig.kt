// Stand-in for the ad SDK's Open Measurement layer, which no registry serves: only what OmsdkModelImpl uses.
package com.obleno.omsdk.tracking

object OmsdkConfig
