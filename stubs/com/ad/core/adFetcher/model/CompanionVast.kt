// Stand-in for the ad SDK (com.ad.core), which no registry serves: only what the com.obleno files use.
package com.ad.core.adFetcher.model

data class CompanionVast(val staticResourceUrlStringsHTMLResources: MutableList<String>)
