// Stand-in for a module of the ad SDK that no registry serves: only what the com.obleno files use.
package com.obleno.common

class SDKError {
    enum class SDKErrorCode(val rawValue: Int) {
        UNABLE_TO_CREATE_OMSDK_TRACKER(1)
    }
}
