package com.lanvetor.SoundEditor.utils

import android.content.res.Resources
import android.widget.LinearLayout

/**
 * The banner container keeps its place in the layout: 70 dp tall while banners may show, 1 dp
 * when they may not.
 */
fun LinearLayout.showBanner(resources: Resources) = setBannerHeight(DpConverter.pxFromDp(resources, 70f))

fun LinearLayout.hideBanner() = setBannerHeight(DpConverter.pxFromDp(resources, 1f))

private fun LinearLayout.setBannerHeight(height: Float) {
    layoutParams = layoutParams.apply { this.height = height.toInt() }
}

// The same helpers in the plain form that some callers use; JvmName keeps them apart on the JVM.
@JvmName("showBannerIn")
fun showBanner(container: LinearLayout, resources: Resources) = container.showBanner(resources)

@JvmName("hideBannerIn")
fun hideBanner(container: LinearLayout) = container.hideBanner()
