package com.eco.sadmanager

import android.view.View
import android.widget.LinearLayout
import com.eco.sadmanager.support.SAdManagerStatus

/**
 * Stand-in for the ad SDK, which cannot be had here: it keeps the status and the listeners it is
 * given, loads no ads and so raises no events. A banner handed to it is put into its container.
 */
object SadManager {

    private val listeners = mutableListOf<SAdManagerListener>()
    var adStatus = SAdManagerStatus.AllElemets
        private set

    @JvmStatic
    fun setAdStatus(status: SAdManagerStatus) {
        adStatus = status
    }

    @JvmStatic
    fun addSAdManagerListener(listener: SAdManagerListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun presentStandardBannerWithParameters(banner: View, container: LinearLayout, parameters: Map<String, Any>) {
        container.removeAllViews()
        container.addView(banner)
    }
}
