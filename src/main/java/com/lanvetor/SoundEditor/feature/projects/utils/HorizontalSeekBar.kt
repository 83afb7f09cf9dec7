/*
 * A seek bar that reports the start and end of a touch through two optional callbacks, which
 * setTouchCallback always sets together. onTouchEvent fires the matching callback before the base
 * class handles the event.
 */
package com.lanvetor.SoundEditor.feature.projects.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class HorizontalSeekBar : AppCompatSeekBar {

    private var touchDownCallback: (() -> Unit)? = null
    private var touchUpCallback: (() -> Unit)? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    fun setTouchCallback(
        touchDown: () -> Unit,
        touchUp: () -> Unit
    ) {
        this.touchDownCallback = touchDown
        this.touchUpCallback = touchUp
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN and ACTION_UP trigger callbacks. Move and other actions go straight to
        // the base class.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchDownCallback?.invoke()
            MotionEvent.ACTION_UP -> touchUpCallback?.invoke()
        }
        super.onTouchEvent(event)
        // The event is reported as consumed whatever the base class returns, so this view keeps
        // receiving the rest of the gesture after ACTION_DOWN.
        return true
    }
}
