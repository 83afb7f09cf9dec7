/*
 * Ties subscription state, ad display and analytics together on top of the two helpers and
 * SharedPref. Construction wires up the ad helper's callback and the purchase listener, then logs
 * START_SESSION and INIT_BALANCE. Updates from PurchaseManagerHelper flow into
 * setSubscriptionPurchased and setTrialActive, which switch SadManager's ad status and persist
 * both flags. The query methods read only those stored flags. No update arrives until
 * initPurchaseManager is called.
 */
package com.brimetor.ecosystem.data

import android.app.Activity
import android.util.Log
import android.widget.LinearLayout

import com.eco.sadmanager.SadManager
import com.eco.sadmanager.support.SAdManagerStatus

class EcosystemRepository(
    private val sharedPref: SharedPref,
    private val purchaseManagerHelper: PurchaseManagerHelper,
    private val sAdManagerHelper: SAdManagerHelper) {

    init {
        setPurchaseManagerListener()
        setOnPaymentListener()
        logEvent(START_SESSION)
        logEvent(INIT_BALANCE)
    }

    /**
     * Copies the place into both helpers; the ad helper sends it as the place parameter of every
     * offer show and close event it logs afterwards.
     */
    fun setOfferPlace(value: String) {
        Log.d("TAG", "setOfferPlace = $value")
        purchaseManagerHelper.setValueOfferPlace(value)
        sAdManagerHelper.valueOfferPlace = value
    }

    private fun setPurchaseManagerListener() {
        Log.d("TAG", "INIT")
        sAdManagerHelper.setCallback(object : PurchaseManagerCallback {
            override fun logEventShowBannerCallback() {
                logEvent("present_standard_banner")
            }

            // Setting the cross place before logging means an offer shown after a banner close
            // reports that place.
            override fun logEventAdsCrossCallback() {
                setOfferPlace(PLACE_CROSS)
                logEvent("ads.cross")
            }
        })
    }

    fun initPurchaseManager(activity: Activity) {
        purchaseManagerHelper.initPurchaseManager(activity)
    }

    private fun setOnPaymentListener() {
        purchaseManagerHelper.setOnPaymentListener(object :
            PurchaseManagerHelper.OnSubscriptionListener {
            override fun onSubscriptionNotPurchased() {
                Log.d("TAG1234", "ECOSYSTEM onSubscriptionNotPurchased")
                setSubscriptionPurchased(false)
                SadManager.setAdStatus(SAdManagerStatus.AllElemets)
            }

            override fun onSubscriptionPurchased() {
                Log.d("TAG1234", "ECOSYSTEM onSubscriptionPurchased")
                setSubscriptionPurchased(true)
                SadManager.setAdStatus(SAdManagerStatus.Nothing)

            }

            // Despite its name, this is a notification; the observer calls it after the purchase
            // callback on each update.
            override fun isTrialActive(trialActive: Boolean) {
                Log.d("TAG1234", "ECOSYSTEM setTrial trialActive = $trialActive")
                setTrialActive(trialActive)
            }
        })
    }

    fun removeObserver() {
        purchaseManagerHelper.removeObserver()
    }

    fun setViewContainerForBanner(linearLayout: LinearLayout?){
        sAdManagerHelper.setViewContainerForBanner(linearLayout)
    }

    fun setAdsCallback(adsCallback: AdsCallback?){
        sAdManagerHelper.setAdsCallback(adsCallback)
    }

    /**
     * Purchased switches every ad element off, and not purchased switches all of them on. Writing
     * the flag also notifies any listener registered through registerPurchaseListener.
     */
    fun setSubscriptionPurchased(purchased: Boolean) {
        if (purchased) SadManager.setAdStatus(SAdManagerStatus.Nothing)
        else SadManager.setAdStatus(SAdManagerStatus.AllElemets)
        sharedPref.setSubscriptionPurchased(purchased)
    }

    fun setTrialActive(trialActive: Boolean) {
        sharedPref.setTrialActive(trialActive)
    }

    fun isTrialActive(): Boolean {
        return sharedPref.isTrialActive()
    }

    /**
     * Returns false if no update has ever been stored.
     */
    fun isProductPurchased(): Boolean {
        return sharedPref.getSubscriptionPurchased()
    }

    fun registerPurchaseListener(subscriptionPurchased: PurchasedCallback) {
        sharedPref.registerPurchaseListener(subscriptionPurchased)
    }

    fun unregisterPurchaseListener() {
        sharedPref.unregisterPurchaseListener()
    }
}
