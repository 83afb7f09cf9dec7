package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), which no registry serves: a row
 * of two children, the actions (child 0) laid at its right end and the main view (child 1) on top.
 * Dragging the main view to the left past half the actions' width, or opening the row through
 * ViewBinderHelper, slides it aside to show the actions; dragging it back, or closing, covers them.
 */
class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lockDrag = false
    private var downX = 0f
    private var downTranslation = 0f
    private var opened = false
    internal var onDragged: ((opened: Boolean) -> Unit)? = null

    private val actions: View get() = getChildAt(0)
    private val main: View get() = getChildAt(1)

    fun setLockDrag(lock: Boolean) {
        lockDrag = lock
    }

    internal fun setOpened(opened: Boolean) {
        this.opened = opened
        main.translationX = if (opened) -actions.width.toFloat() else 0f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(main, widthMeasureSpec, heightMeasureSpec)
        val height = main.measuredHeight
        measureChild(actions, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        setMeasuredDimension(resolveSize(main.measuredWidth, widthMeasureSpec), height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        main.layout(0, 0, width, main.measuredHeight)
        actions.layout(width - actions.measuredWidth, 0, width, actions.measuredHeight)
        setOpened(opened)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (lockDrag) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downTranslation = main.translationX
        }
        val dragging = event.actionMasked == MotionEvent.ACTION_MOVE && abs(event.x - downX) > touchSlop
        if (dragging) parent?.requestDisallowInterceptTouchEvent(true)
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (lockDrag) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> main.translationX =
                (downTranslation + event.x - downX).coerceIn(-actions.width.toFloat(), 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setOpened(main.translationX < -actions.width / 2f)
                onDragged?.invoke(opened)
            }
        }
        return true
    }
}
