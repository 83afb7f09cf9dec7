package com.lanvetor.SoundEditor.feature.settings

import android.content.Intent
import android.view.View
import com.lanvetor.SoundEditor.AppTest
import com.lanvetor.SoundEditor.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    @After
    fun clearGdprUrls() {
        // System properties are shared by the whole JVM, so a set address would otherwise carry
        // into later tests.
        System.clearProperty("gdpr.privacy.url")
        System.clearProperty("gdpr.tos.url")
    }

    /** Starts the app, waits past the unpaid splash and opens the settings. */
    private fun openSettings() {
        startApp()
        view<View>(R.id.settings).performClick()
        idle()
    }

    @Test
    fun removeAdsIsShownUnpaidAndLogsTheOffer() {
        openSettings()
        assertEquals(View.VISIBLE, view<View>(R.id.remove_ads_text).visibility)

        view<View>(R.id.remove_ads_text).performClick()
        assertEquals("premium.button", ShadowLog.getLogsForTag("Analytic").last().msg)
        assertEquals("setOfferPlace = premium", ShadowLog.getLogsForTag("TAG").last().msg)
    }

    @Test
    fun privacyPolicyOpensTheGivenAddressAndTermsWithoutOneShowNoInternet() {
        // Only the privacy address is set, so getTosUrl returns null for the terms row further
        // down.
        System.setProperty("gdpr.privacy.url", "https://example.com/privacy")
        openSettings()

        view<View>(R.id.privacy_policy).performClick()
        // nextStartedActivity takes the oldest intent the activity has started and removes it from
        // the shadow's queue.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/privacy", opened.dataString)
        assertTrue("privacy_policy_settings" in ShadowLog.getLogsForTag("Analytic").map { it.msg })

        view<View>(R.id.terms_of_use).performClick()
        // Null here means the terms click started nothing, because the privacy intent was already
        // taken from the queue above.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
    }
}
