package com.eco.sadmanager

import android.view.View
import android.widget.LinearLayout
import com.eco.sadmanager.support.SAdManagerStatus

/**
 * Stand-in for the ad SDK, which cannot be had here: it loads no ads, so the status and the
 * listeners it is given change nothing and no events are raised. A banner handed to it is put
 * into its container.
 */
object SadManager {

    @JvmStatic
    fun setAdStatus(status: SAdManagerStatus) {
    }

    @JvmStatic
    fun addSAdManagerListener(listener: SAdManagerListener) {
    }

    @JvmStatic
    fun presentStandardBannerWithParameters(banner: View, container: LinearLayout, parameters: Map<String, Any>) {
        container.removeAllViews()
        container.addView(banner)
    }
}
