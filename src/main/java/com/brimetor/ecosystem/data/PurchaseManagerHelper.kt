/*
 * Each subscription update from the purchase manager is reduced to two booleans, and each is true
 * when either monthly subscription is purchased or in trial. The single listener receives
 * onSubscriptionPurchased or onSubscriptionNotPurchased first, then isTrialActive, on every
 * update. With no listener set, the update is dropped.
 */
package com.brimetor.ecosystem.data

import android.app.Activity
import com.brimetor.ecosystem.utils.MONTH_1_SUB_OFFER
import com.brimetor.ecosystem.utils.MONTH_1_SUB_SO
import com.eco.sadpurchase.MockPurchaseManager
import com.eco.sadpurchase.MockPurchaseManagerObserver

const val ADS_KEY_INAPP_1 = "inapp1"
const val ADS_KEY_INAPP_2 = "inapp2"

/**
 * Glue over the billing SDK: asks it for the two monthly subscriptions and reports the answer to
 * the listener that EcosystemRepository sets.
 */
class PurchaseManagerHelper {

    private var onSubscriptionListener: OnSubscriptionListener? = null
    private var valueOfferPlace = VALUE_START_OFFER
    private val purchaseManager = MockPurchaseManager.getInstance()

    private val observer = object : MockPurchaseManagerObserver {
        override fun didUpdateSubscriptions() {
            val purchased = purchaseManager.isSubscriptionPurchased(MONTH_1_SUB_OFFER) ||
                    purchaseManager.isSubscriptionPurchased(MONTH_1_SUB_SO)
            if (purchased) onSubscriptionListener?.onSubscriptionPurchased()
            else onSubscriptionListener?.onSubscriptionNotPurchased()
            onSubscriptionListener?.isTrialActive(
                purchaseManager.isTrialActive(MONTH_1_SUB_OFFER) || purchaseManager.isTrialActive(MONTH_1_SUB_SO)
            )
        }
    }

    fun initPurchaseManager(activity: Activity) {
        // Registers the observer before requesting an update, so a didUpdateSubscriptions raised
        // by this request can reach it.
        purchaseManager.addObserver(observer)
        purchaseManager.updateSubscriptions()
    }

    fun setOnPaymentListener(listener: OnSubscriptionListener) {
        onSubscriptionListener = listener
    }

    /**
     * Until this runs, the observer stays registered with the instance returned by getInstance.
     */
    fun removeObserver() {
        purchaseManager.removeObserver(observer)
    }

    fun setValueOfferPlace(value: String) {
        valueOfferPlace = value
    }

    interface OnSubscriptionListener {
        fun onSubscriptionNotPurchased()
        fun onSubscriptionPurchased()
        fun isTrialActive(trialActive: Boolean)
    }
}
