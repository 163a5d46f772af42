// Stand-in for the ad SDK's Open Measurement layer, which no registry serves: only what OmsdkModelImpl uses.
package com.obleno.omsdk.tracking

import com.ad.core.adFetcher.model.Verification
import java.net.URL

data class VerificationScriptResources(val vendor: String?, val url: URL) {
    companion object {
        /**
         * Throws MalformedURLException when a verification's script URL is not a URL.
         */
        fun generateVerificationScriptResources(verifications: List<Verification>): List<VerificationScriptResources> =
            verifications.map { VerificationScriptResources(it.vendor, URL(it.scriptUrl)) }
    }
}
