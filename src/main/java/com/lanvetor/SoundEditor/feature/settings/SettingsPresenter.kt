/*
 * Holds the settings screen logic with a nullable reference to the attached SettingsView. It logs
 * events and sets the ecosystem offer place when the screen opens and when remove-ads is tapped.
 * It also chooses which legal page to open. Every view call uses a safe call, so events that
 * arrive while no view is attached are dropped.
 */
package com.lanvetor.SoundEditor.feature.settings

import android.widget.LinearLayout
import com.eco.gdpr.GDPRManager
import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.data.logEvent
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.data.Repository

class SettingsPresenter(
    private val repository: Repository,
    private val ecosystem: EcosystemRepository
) {

    private var view: SettingsView? = null

    fun onViewAttached(view: SettingsView) {
        this.view = view

        ecosystem.setOfferPlace("go.to.screen")
        logEvent("go.to.screen")
    }

    fun onViewDetached() {
        view = null
    }

    fun onViewStarted(bannerContainer: LinearLayout) {
        ecosystem.setViewContainerForBanner(bannerContainer)
        toggleButtonPremium()
    }

    private fun toggleButtonPremium() {
        // If the product is purchased, the remove-ads button is hidden. Otherwise it is shown.
        when (ecosystem.isProductPurchased()) {
            true -> view?.hidePremiumButton()
            false -> view?.showPremiumButton()
        }
    }

    fun onButtonBackClick() {
        view?.navigateToBack()
    }

    fun onPrivacyPolicyClick() {
        logEvent("privacy_policy_settings")
        val url = GDPRManager().getPrivacyUrl()

        // A null or empty URL from GDPRManager shows the no_internet toast instead of opening a
        // page. The terms-of-use handler below does the same.
        if (url.isNullOrEmpty()) {
            view?.showToast(R.string.no_internet)
            return
        }

        view?.showSiteByUrl(url)
    }

    fun onTermsOfUseClick() {
        logEvent("terms_use")
        val url = GDPRManager().getTosUrl()

        if (url.isNullOrEmpty()) {
            view?.showToast(R.string.no_internet)
            return
        }

        view?.showSiteByUrl(url)
    }

    fun onAutoSaveSwitchChanged(checked: Boolean) {
    }

    fun onClickRemoveAds() {
        ecosystem.setOfferPlace("premium")
        logEvent("premium.button")
    }
}
