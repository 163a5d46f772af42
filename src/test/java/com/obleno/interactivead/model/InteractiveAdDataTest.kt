/*
 * Checks InteractiveAdData as a fixed 30-second silent audio extension: its constant media fields,
 * a skip offset computed from whichever creative is selected, and addAdCompanion wrapping HTML
 * into one selected companion; it also checks that RadModel compares by its map. JUnit builds a
 * fresh instance for each test method, so data mutated in one test never reaches another.
 */
package com.obleno.interactivead.model

import com.ad.core.adBaseManager.AdFormat
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.CompanionVast
import com.ad.core.adFetcher.model.Creative
import com.ad.core.companion.CompanionResourceType
import com.ixtedor.kola.startApp
import com.obleno.core.rad.RadModel
import com.obleno.interactivead.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class InteractiveAdDataTest {
    /**
     * Passed in as allCompanionsList; the companion test expects this same list back, still empty
     * afterwards.
     */
    private val companions = mutableListOf<CompanionVast>()
    private val data = InteractiveAdData(adParametersString = null, companionResource = null,
        companionResourceType = null, selectedCompanionVast = null, selectedCreativeForCompanion = null,
        hasFoundCompanion = false, allCompanionsList = companions)

    @Test
    fun isASilentThirtySecondExtension() {
        assertEquals("silence_for_30_seconds", startApp().resources.getResourceEntryName(R.raw.silence_for_30_seconds))
        assertEquals("rawresource:///${R.raw.silence_for_30_seconds}", data.mediaUrlString)
        assertEquals(30.0, data.duration, 0.0)
        assertEquals(AdFormat.SILENCE_EXTENSION_FOR_VOICE_AD, data.adFormat)
        assertEquals(Ad.AdType.AUDIO, data.adType)
        assertTrue(data.isExtension && !data.hasCompanion)
    }

    @Test
    fun skipOffsetFollowsTheCompanionCreative() {
        assertNull(data.skipOffset)
        data.selectedCreativeForCompanion = Creative(skipOffset = "00:00:05")
        // "00:00:05" is hours, minutes and seconds: 0*3600 + 0*60 + 5 = 5.0.
        assertEquals(5.0, data.skipOffset!!, 0.0)
        data.selectedCreativeForCompanion = Creative(skipOffset = "10%")
        // A percentage is taken of the 30-second duration: 10% of 30 gives 3.0.
        assertEquals(3.0, data.skipOffset!!, 0.0)
        data.selectedCreativeForCompanion = Creative()
        assertNull(data.skipOffset)
    }

    @Test
    fun addAdCompanionSelectsOneHtmlCompanion() {
        data.addAdCompanion("<html>")
        assertEquals("<html>", data.companionResource)
        assertEquals(CompanionResourceType.HTML, data.companionResourceType)
        val companion = data.selectedCompanionVast!!
        assertEquals(listOf("<html>"), companion.staticResourceUrlStringsHTMLResources)
        // The selected companion is also the single entry in the selected creative's companionAds
        // list.
        assertSame(companion, data.selectedCreativeForCompanion!!.companionAds!!.companionVastsList.single())
        assertTrue(data.hasFoundCompanion)
        assertSame(companions, data.allCompanions)
        assertTrue(companions.isEmpty())
    }

    @Test
    fun radModelsCompareByTheirMaps() {
        assertEquals(RadModel(mapOf("id" to 1)), RadModel(mapOf("id" to 1)))
        assertNotEquals(RadModel(mapOf("id" to 1)), RadModel(mapOf("id" to 2)))
    }
}
