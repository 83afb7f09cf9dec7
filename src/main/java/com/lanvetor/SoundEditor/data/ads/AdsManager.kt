/*
 * Registers, once, an in-app purchase observer and an ad listener with the purchase and ad
 * singletons, then relays their callbacks into the app. Subscription requests are routed to
 * PurchaseHelper by the "name" entry of the callback map. A ready banner view goes into whichever
 * LinearLayout was last passed to setViewContainerForBanner. That container is shared state read
 * when the callback fires, so it must be set first or the banner is not presented.
 */
package com.lanvetor.SoundEditor.data.ads

import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.eco.sadmanager.SAdManagerListener
import com.eco.sadmanager.SadManager
import com.eco.sadmanager.support.SAdManagerStatus
import com.eco.sadpurchase.MockPurchaseManager
import com.eco.sadpurchase.MockPurchaseManagerObserver

/**
 * Being a Kotlin object, its init block runs on first access to any member, so the observer and
 * listener are registered no earlier than that first call.
 */
object AdsManager {

    private var mockPurchaseManager: MockPurchaseManager? = null
    /**
     * Null means banners that become ready are logged but not presented.
     */
    private var viewContainer: LinearLayout? = null
    /**
     * Assigned inside the init helpers before any other member can run, so lateinit access is
     * valid once init completes.
     */
    private lateinit var sAdManagerListener: SAdManagerListener
    private lateinit var mockPurchaseManagerObserver: MockPurchaseManagerObserver

    init {
        Log.d("TAG", "init")
        initMockPurchaseManager()
        initSAdManagerListener()
    }

    private fun initMockPurchaseManager() {
        Log.d("TAG", "initMockPurchaseManager()")
        mockPurchaseManager = MockPurchaseManager.getInstance()
        mockPurchaseManagerObserver = object : MockPurchaseManagerObserver {
            override fun shouldPurchaseInApp(map: Map<String, Any>) {
            }

            override fun inAppPurchaseDidComplete(map: Map<String, Any>) {
            }

            override fun shouldRestorePurchases() {
            }

            override fun inAppRestoreDidComplete(map: Map<String, Any>) {
            }

            override fun restoreDidFailWithError(map: Map<String, Any>) {
            }

            // Example: map["name"] == "inapp1" calls initPaymentMonthSubscription and "inapp2"
            // calls initPaymentSaleMonthSubscription; a missing key or any other value only
            // produces the log line.
            override fun shouldPurchaseSubscription(map: Map<String, Any>) {
                val name = map["name"]
                Log.d("TAG", "sub" + name)
                if (name != null) {
                    if (name == "inapp1") {
                        PurchaseHelper.getInstance().initPaymentMonthSubscription()
                    } else if (name == "inapp2") {
                        PurchaseHelper.getInstance().initPaymentSaleMonthSubscription()
                    }
                }
            }

            override fun subscriptionPurchaseDidComplete(map: Map<String, Any>) {
            }

            override fun didUpdateInApps() {
            }

            override fun didUpdateSubscriptions() {
            }

            override fun subscriptionRestoreDidComplete(map: Map<String, Any>) {
            }

            override fun didFailToUpdateInAppsAndSubscriptionsWithError(map: Map<String, Any>) {
            }
        }
        // The getInstance result is checked so that a null manager skips observer registration
        // instead of throwing.
        if(mockPurchaseManager != null) {
            mockPurchaseManager!!.addObserver(mockPurchaseManagerObserver)
        }
    }

    private fun initSAdManagerListener() {
        Log.d("TAG", "initSAdManagerListener()")
        // The no-argument Handler binds to the calling thread's Looper; the banner event is logged
        // 5000 ms after setup whether or not a banner has been presented.
        Handler().postDelayed({
            AnalyticEvent.showBanner()
        }, 5000)
        sAdManagerListener = object : SAdManagerListener {
            override fun contentIsReady(items: List<Map<String, Map<String, Any>>>) {

            }

            override fun rewardedVideoIsReadyToShow() {

            }

            override fun rewardedVideoWillAppear() {
            }

            override fun rewardedVideoDidDisappear(rewarded: Boolean) {

            }

            override fun rewardedVideoIsFailedToShow(e: RuntimeException) {
            }

            override fun standardBannerIsReadyToShow(
                view: View,
                map: Map<String, Any>
            ) {
                Log.d("TAG", "override fun standardBannerIsReadyToShow")
                // The container is read when the callback fires, so a later
                // setViewContainerForBanner call redirects future banners.
                if (viewContainer != null) {
                    Log.d("TAG", "SadManager.presentStandardBannerWithParameters")
                    SadManager.presentStandardBannerWithParameters(view, viewContainer!!, map)
                }
            }

            override fun standardBannerCloseButtonClicked() {
                AnalyticEvent.onClickAdsCross()
            }

            override fun fullScreenContentWillAppear(contentType: String) {

            }

            override fun fullScreenContentDidDisappear(contentType: String) {

            }

            override fun contentViewIsFailedToShow(
                contentType: String,
                e: RuntimeException
            ) {
            }

            override fun nativeContentIsReadyToShow(items: List<String>) {
            }

            override fun nativeContentWillAppear(id: String) {
            }

            override fun nativeContentDidDisappear(id: String) {
            }

            override fun nativeContentNeedClose(id: String?) {

            }

            override fun nativeCloseButtonClicked(id: String) {
            }
        }
        SadManager.addSAdManagerListener(sAdManagerListener)
    }

    /**
     * Nothing and AllElemets are the two statuses this object sets; it never reads the status
     * back.
     */
    fun hideAds() {
        SadManager.setAdStatus(SAdManagerStatus.Nothing)
    }

    fun showAds() {
        SadManager.setAdStatus(SAdManagerStatus.AllElemets)
    }

    /**
     * Each call replaces the container, null included, and schedules another
     * present_standard_banner event 5000 ms later, so repeated calls log repeated events.
     */
    fun setViewContainerForBanner(container: LinearLayout?) {
        Log.d("TAG", "setViewContainerForBanner")
        viewContainer = container
        Handler().postDelayed({
            AnalyticEvent.showBanner()
        }, 5000)
    }

}
