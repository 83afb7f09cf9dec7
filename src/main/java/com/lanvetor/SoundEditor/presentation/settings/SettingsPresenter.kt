/*
 * Decides what the settings screen shows and where its actions lead. It reaches the UI only
 * through SettingsView, and reaches storage, ads and purchases through Repository. onViewCreated
 * must run first: it has the view attach its listeners, reads the stored subscription flag, shows
 * or hides the premium button, and registers purchase callbacks that save the new flag and toggle
 * the button again. Link clicks read their URLs from GDPRManager and show a toast when a URL is
 * missing.
 */
package com.lanvetor.SoundEditor.presentation.settings

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.LinearLayout

import com.eco.gdpr.GDPRManager
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.data.ads.AnalyticEvent
import com.lanvetor.SoundEditor.data.ads.PurchaseHelper

class SettingsPresenter(private val repository: Repository, private val view: SettingsView) {

    /**
     * Local copy of the subscription flag, read by toggleButtonPremium and updated together with
     * the repository by both purchase callbacks.
     */
    private var subscriptionPurchased: Boolean = false

    /**
     * Order matters: initView runs before toggleButtonPremium because the fragment's premium
     * toggles use the view cached in initView.
     */
    fun onViewCreated(context: Context, bannerContainer: LinearLayout?, activity: Activity) {
        AnalyticEvent.goToScreen()
        repository.bannerContainer = bannerContainer
        view.initView()
        view.setAutoSaveValue(false)
        // The stored flag decides the button's first state, before the purchase helper reports
        // anything.
        subscriptionPurchased = repository.isSubscriptionPurchased()
        toggleButtonPremium()
        setPurchaseListener(activity)
    }

    private fun toggleButtonPremium() {
        if (subscriptionPurchased) {
            view.hidePremiumButton()
        } else {
            view.showPremiumButton()
        }
    }

    /**
     * Both callbacks set the field and save the flag before toggling, so the next time the screen
     * opens it reads the updated value.
     */
    private fun setPurchaseListener(activity: Activity) {
        repository.initPurchaseHelper(activity,
            object: PurchaseHelper.OnSubscriptionListener {
                override fun onSubscriptionPurchased() {
                    subscriptionPurchased = true
                    repository.setSubscriptionPurchased(true)
                    toggleButtonPremium()
                }
                override fun onSubscriptionNotPurchased() {
                    subscriptionPurchased = false
                    repository.setSubscriptionPurchased(false)
                    toggleButtonPremium()
                }
            })
    }

    fun onButtonBackClick() {
        view.navigateToBack()
    }

    fun onClickRemoveAds(){
        // Only starts the repository's purchase flow; the result comes back through the listener
        // registered in setPurchaseListener.
        repository.onClickLockPremiumButton()
    }

    fun onAutoSaveSwitchChanged(checked: Boolean) {
    }

    fun onPrivacyPolicyClick() {
        // A null URL is turned into an empty string, so null and empty both lead to the toast; a
        // new GDPRManager is created on every click.
        val privacyPath = GDPRManager().privacyUrl ?: ""
        if (privacyPath == "") {
            view.showToast("Privacy policy is not available at the moment, please try again later.")
            Log.e("TAG", "privacyPath is Empty")
            return
        }
        view.showSiteByUrl(privacyPath)
    }

    fun onTermsOfUseClick() {
        // Same handling as the privacy link: missing URL shows a toast, otherwise the page opens.
        val tosPath = GDPRManager().tosUrl ?: ""
        if (tosPath == "") {
            view.showToast("Terms of Use is not available at the moment, please try again later.")
            Log.e("TAG", "tosPath is Empty")
            return
        }
        view.showSiteByUrl(tosPath)
    }
}
