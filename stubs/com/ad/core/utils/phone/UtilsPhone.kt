// Stand-in for the ad SDK (com.ad.core), which no registry serves: only what the com.obleno files use.
package com.ad.core.utils.phone

import com.ad.core.adFetcher.model.Creative

object UtilsPhone {
    /**
     * The creative's skip offset in seconds: "HH:MM:SS" or "HH:MM:SS.mmm" as a time, "N%" as that
     * share of the duration. No creative, no offset, or text of neither form gives null.
     */
    fun getSkipOffsetFromStr(creative: Creative?, duration: Double?): Double? {
        val text = creative?.skipOffset?.trim() ?: return null
        if (text.endsWith("%")) {
            val percent = text.dropLast(1).toDoubleOrNull() ?: return null
            return duration?.let { it * percent / 100.0 }
        }
        val parts = text.split(":")
        if (parts.size != 3) return null
        val hours = parts[0].toIntOrNull() ?: return null
        val minutes = parts[1].toIntOrNull() ?: return null
        val seconds = parts[2].toDoubleOrNull() ?: return null
        return hours * 3600.0 + minutes * 60.0 + seconds
    }
}
