/*
 * Converts density-independent pixels to physical pixels using the screen density.
 */
package com.lanvetor.SoundEditor.utils

import android.content.res.Resources

object DpConverter {

    fun pxFromDp(resources: Resources, dp: Float): Float {
        val scale = resources.displayMetrics.density
        return dp * scale
    }
}
