package com.lanvetor.SoundEditor.feature.editor.track.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * A ScrollView whose scrolling can be switched off, so a drag inside it (a volume bar) is not
 * taken for a scroll.
 */
class LockedScrollView : ScrollView {

    private var isScrollingEnabled = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setEnableScrolling(enabled: Boolean) {
        isScrollingEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = isScrollingEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = isScrollingEnabled && super.onTouchEvent(ev)
}
