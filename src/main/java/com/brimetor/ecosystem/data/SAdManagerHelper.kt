package com.brimetor.ecosystem.data

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.eco.sadmanager.SAdManagerListener
import com.eco.sadmanager.SadManager

/**
 * Turns SadManager events into analytics events, banner display and AdsCallback calls. The
 * listener is registered once, in init.
 */
class SAdManagerHelper {
    private lateinit var sAdManagerListener: SAdManagerListener
    private var handler = Handler(Looper.getMainLooper())
    private var viewContainer: LinearLayout? = null
    private var adsCallback: AdsCallback? = null
    private var callback: PurchaseManagerCallback? = null
    // Устанавливаем начальное значение для места показа
    var valueOfferPlace = VALUE_START_OFFER

    init {
        initSAdManagerListener()
    }

    fun setCallback(callback: PurchaseManagerCallback) {
        this.callback = callback
    }

    private fun initSAdManagerListener() {
        Log.d("ECOSYSTEM", "initSAdManagerListener()")
        // This runs before any callback is set. Because the log fires only after 5000 ms, a
        // callback set within that time still receives it; without one, nothing is logged.
        callShowBanner()
        sAdManagerListener = object : SAdManagerListener {
            /**
             * Событие, указывающее на то, что стандартный баннер готов к отображению.
             */
            override fun standardBannerIsReadyToShow(view: View, map: Map<String, Any>) {
                Log.d("ECOSYSTEM", "override fun standardBannerIsReadyToShow")
                // A banner that arrives before a container is set is dropped. It is not kept for
                // display once a container is set later.
                if (viewContainer != null) {
                    Log.d("ECOSYSTEM", "SadManager.presentStandardBannerWithParameters")
                    SadManager.presentStandardBannerWithParameters(view, viewContainer!!, map)
                }
            }

            /**
             * Событие, указывающее на то, что кнопка закрытия стандартного баннера нажата.
             */
            override fun standardBannerCloseButtonClicked() {
                Log.d("ECOSYSTEM", "standardBannerCloseButtonClicked")
                // Does nothing when no callback is set. EcosystemRepository sets one in its own
                // init.
                callback?.logEventAdsCrossCallback()

            }

            /**
             * Событие, указывающее, что контент отобразился на экране.
             *
             * @param contentType тип контента, отобразившегося на экране
             * @param contentId   идентификатор контента
             */
            override fun fullScreenContentWillAppear(contentType: String, contentId: String?) {
                // Logged with the offer place current at this moment. Only a contentType equal to
                // VALUE_START_OFFER triggers startOfferOpen.
                handleAnalyticsEvent(EVENT_SHOW_OFFER, contentType)
                if (contentType == VALUE_START_OFFER) {
                    adsCallback?.startOfferOpen()
                }
                Log.d("ECOSYSTEM", "fullScreenContentWillAppear" + contentType)
                logEvent(OFFER_SHOW)
            }

            /**
             * Событие, указывающее, что контент исчез с экрана.
             *
             * @param contentType тип контента
             */
            override fun fullScreenContentDidDisappear(contentType: String) {
                // Mirrors fullScreenContentWillAppear: the same source and place parameters, and
                // startOfferClose only for the start offer.
                handleAnalyticsEvent(EVENT_CLOSE_OFFER, contentType)
                if (contentType == VALUE_START_OFFER) {
                    adsCallback?.startOfferClose()
                }
                Log.d("ECOSYSTEM", "fullScreenContentDidDisappear" + contentType)
                logEvent(OFFER_CLOSE)
            }

            /**
             * Событие, указывающее, что видео вознаграждения готово к отображению.
             */
            override fun rewardedVideoIsReadyToShow() {
                Log.d("ECOSYSTEM", "rewardedVideoIsReadyToShow")
            }

            /**
             * Событие, указывающее, что видео вознаграждения отобразилось на экране.
             */
            override fun rewardedVideoWillAppear() {
                Log.d("ECOSYSTEM", "rewardedVideoWillAppear")
            }

            /**
             * Событие, указывающее, что видео вознаграждения исчезло с экрана.
             */
            override fun rewardedVideoDidDisappear(rewarded: Boolean) {
                Log.d("ECOSYSTEM", "rewardedVideoDidDisappear")
            }

            /**
             * Событие, указывающее, что все контенты готовы к отображению.
             *
             * @param items список всех активных контентов
             */
            override fun contentIsReady(items: List<Map<String, Map<String, Any>>>) {
                Log.d("ECOSYSTEM", "contentIsReady")
            }

            /**
             * Событие, указывающее, что контент не отображен на экране.
             *
             * @param contentType тип контента
             * @param e           исключение во время показа
             */
            override fun contentViewIsFailedToShow(contentType: String, e: RuntimeException) {
                Log.d("ECOSYSTEM", "contentViewIsFailedToShow" + contentType)
            }

            /**
             * Событие, указывающее, что видео вознаграждения не отображено на экране.
             *
             * @param e Исключение
             */
            override fun rewardedVideoIsFailedToShow(e: RuntimeException) {
                Log.d("ECOSYSTEM", "rewardedVideoIsFailedToShow")
            }

            /**
             * Событие, указывающее, что нажата кнопка закрытия нативного контент.
             *
             * @param id Идентификатор нативного контента.
             */
            override fun nativeCloseButtonClicked(id: String) {
                Log.d("ECOSYSTEM", "nativeCloseButtonClicked" + id)
            }

            /**
             * Событие, указывающее, что список идентификаторов нативного контента готов к отображению.
             *
             * @param items список идентификаторов
             */
            override fun nativeContentIsReadyToShow(items: List<String>) {
                Log.d("ECOSYSTEM", "nativeContentIsReadyToShow")
            }

            /**
             * Событие, указывающее, что нативный контент отобразился на экране.
             *
             * @param id Идентификатор нативного контента.
             */
            override fun nativeContentWillAppear(id: String) {
                Log.d("ECOSYSTEM", "nativeContentWillAppear" + id)
            }

            /**
             * Событие, указывающее, что нативный контент исчез с экрана.
             *
             * @param id Идентификатор нативного контента.
             */
            override fun nativeContentDidDisappear(id: String) {
                Log.d("ECOSYSTEM", "nativeContentDidDisappear" + id)
            }

            override fun nativeContentNeedClose(id: String?) {}
        }
        SadManager.addSAdManagerListener(sAdManagerListener)
    }

    /**
     * Passing null clears the container, so later banners are dropped. Each call schedules another
     * banner log after 5 s, even when the container is null.
     */
    fun setViewContainerForBanner(linearLayout: LinearLayout?) {
        Log.d("ECOSYSTEM", "setViewContainerForBanner")
        viewContainer = linearLayout
        callShowBanner()
    }

    fun setAdsCallback(adsCallback: AdsCallback?) {
        this.adsCallback = adsCallback
    }

    /**
     * The runnable is posted to the main looper and reads callback when it runs, not when it is
     * posted. The event is logged whether or not a banner was shown, and repeated calls queue
     * repeated events.
     */
    private fun callShowBanner() {
        handler.postDelayed({ callback?.logEventShowBannerCallback() }, 5000)
    }

    /**
     * For example, contentType "start_offer" with place "export" logs offerShow with
     * {source=start_offer, place=export}. The place stays "start_offer" until it is changed.
     */
    private fun handleAnalyticsEvent(eventName: String, source: String) {
        logEvent(eventName, KEY_SOURCE, source, KEY_OFFER_PLACE, valueOfferPlace)
    }
}
