package com.eco.sadmanager

import android.view.View

/**
 * Stand-in for the ad SDK's listener: the events that SAdManagerHelper handles. The stand-in
 * SadManager has no ads, so it raises none of them.
 */
interface SAdManagerListener {
    fun standardBannerIsReadyToShow(view: View, map: Map<String, Any>)
    fun standardBannerCloseButtonClicked()
    fun fullScreenContentWillAppear(contentType: String, contentId: String?)
    fun fullScreenContentDidDisappear(contentType: String)
    fun rewardedVideoIsReadyToShow()
    fun rewardedVideoWillAppear()
    fun rewardedVideoDidDisappear(rewarded: Boolean)
    fun contentIsReady(items: List<Map<String, Map<String, Any>>>)
    fun contentViewIsFailedToShow(contentType: String, e: RuntimeException)
    fun rewardedVideoIsFailedToShow(e: RuntimeException)
    fun nativeCloseButtonClicked(id: String)
    fun nativeContentIsReadyToShow(items: List<String>)
    fun nativeContentWillAppear(id: String)
    fun nativeContentDidDisappear(id: String)
    fun nativeContentNeedClose(id: String?)
}
