/*
 * Persists the purchased and trial flags, both of which read as false when never written, and lets
 * one observer follow writes to the purchased flag. Writes use apply, so a read right afterwards
 * sees the new value in memory while the disk write finishes later.
 */
package com.brimetor.ecosystem.data

import android.content.SharedPreferences

private const val KEY_TRIAL_ACTIVE = "KEY_TRIAL_ACTIVE"
private const val KEY_SUBSCRIPTION_PURCHASED = "KEY_SUBSCRIPTION_PURCHASED"

/**
 * The ecosystem's own flags, kept in the "ecosystem" preferences that EcosystemDependencyFactory
 * hands in.
 */
class SharedPref(private val sharedPreferences: SharedPreferences) {

    private var purchaseListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    fun setSubscriptionPurchased(purchased: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_SUBSCRIPTION_PURCHASED, purchased).apply()
    }

    fun getSubscriptionPurchased(): Boolean =
        sharedPreferences.getBoolean(KEY_SUBSCRIPTION_PURCHASED, false)

    fun setTrialActive(trialActive: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_TRIAL_ACTIVE, trialActive).apply()
    }

    fun isTrialActive(): Boolean = sharedPreferences.getBoolean(KEY_TRIAL_ACTIVE, false)

    /**
     * Tells the callback each time the purchased flag is written; one listener at a time.
     */
    fun registerPurchaseListener(callback: PurchasedCallback) {
        unregisterPurchaseListener()
        // The listener is kept in a field because SharedPreferences holds registered listeners
        // only weakly. It reacts to the purchased key alone and re-reads the stored value.
        purchaseListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY_SUBSCRIPTION_PURCHASED) callback.onPurchaseChanged(getSubscriptionPurchased())
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(purchaseListener)
    }

    fun unregisterPurchaseListener() {
        // Does nothing when no listener is registered.
        purchaseListener?.let { sharedPreferences.unregisterOnSharedPreferenceChangeListener(it) }
        purchaseListener = null
    }
}
