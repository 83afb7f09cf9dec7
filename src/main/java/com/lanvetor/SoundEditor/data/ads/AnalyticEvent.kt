/*
 * Wraps each tracked UI action in one method that logs a single fixed event name, with no
 * parameters, through the Analytic logger API.
 */
package com.lanvetor.SoundEditor.data.ads

import com.eco.analytics.Analytic

object AnalyticEvent {

    /**
     * AdsManager calls this on a 5000 ms delay after its setup and after each banner container
     * change.
     */
    fun showBanner() {
        Analytic.getLoggerApi().logEvent("present_standard_banner")
    }

    fun onClickLockPremiumButton() {
        Analytic.getLoggerApi().logEvent("premium.button")
    }

    fun onClickAdsCross() {
        Analytic.getLoggerApi().logEvent("ads.cross")
    }

    fun onClickLockAddTrack() {
        Analytic.getLoggerApi().logEvent("add.track")
    }

    fun onClickLockFx() {
        Analytic.getLoggerApi().logEvent("FX")
    }

    fun onClickLockAddNewProject() {
        Analytic.getLoggerApi().logEvent("add.new.project")
    }

    fun goToScreen() {
        Analytic.getLoggerApi().logEvent("go.to.screen")
    }

    fun onClickLockExportMixDown() {
        Analytic.getLoggerApi().logEvent("export.mixdown")
    }

    fun onShowEventSaveProject() {
        Analytic.getLoggerApi().logEvent("save.progect")
    }
}
