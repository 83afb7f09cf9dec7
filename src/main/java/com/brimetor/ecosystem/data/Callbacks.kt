package com.brimetor.ecosystem.data

/**
 * The full-screen start offer opening and closing, for the splash.
 */
interface AdsCallback {
    fun startOfferOpen()
    fun startOfferClose()
}

/**
 * Banner events that EcosystemRepository turns into analytics events.
 */
interface PurchaseManagerCallback {
    fun logEventShowBannerCallback()
    fun logEventAdsCrossCallback()
}

/**
 * Told when the stored purchased flag changes.
 */
interface PurchasedCallback {
    fun onPurchaseChanged(purchased: Boolean)
}
