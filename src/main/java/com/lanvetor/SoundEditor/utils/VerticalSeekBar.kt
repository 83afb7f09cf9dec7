package com.lanvetor.SoundEditor.utils

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import kotlin.math.roundToInt

/**
 * A seek bar turned upright: progress 0 at the bottom, max at the top. The base class lays the
 * track out along the width, so sizes are handed to it swapped and the canvas is rotated.
 */
class VerticalSeekBar : AppCompatSeekBar {

    private var touchDownCallback: (() -> Unit)? = null
    private var touchUpCallback: (() -> Unit)? = null
    private var changeListener: OnSeekBarChangeListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Replaces both callbacks: the first runs when a touch starts, the second when it ends.
     */
    fun setTouchCallback(onStartTouch: () -> Unit, onStopTouch: () -> Unit) {
        touchDownCallback = onStartTouch
        touchUpCallback = onStopTouch
    }

    override fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        changeListener = listener
        super.setOnSeekBarChangeListener(listener)
    }

    /**
     * Places the thumb again for the current progress; needed after progress is set from code.
     */
    fun refreshSize() = onSizeChanged(width, height, 0, 0)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(h, w, oldh, oldw)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.rotate(-90f)
        canvas.translate(-height.toFloat(), 0f)
        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownCallback?.invoke()
                changeListener?.onStartTrackingTouch(this)
                moveThumbTo(event.y)
            }
            MotionEvent.ACTION_MOVE -> moveThumbTo(event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchUpCallback?.invoke()
                changeListener?.onStopTrackingTouch(this)
            }
        }
        return true
    }

    /**
     * The base class reports a progress set from code as not from the user, so the listener is
     * detached while it is set and then told of the change as the user's.
     */
    private fun moveThumbTo(y: Float) {
        val newProgress = (max - max * y / height).roundToInt().coerceIn(0, max)
        if (newProgress == progress) return
        super.setOnSeekBarChangeListener(null)
        progress = newProgress
        super.setOnSeekBarChangeListener(changeListener)
        refreshSize()
        changeListener?.onProgressChanged(this, newProgress, true)
    }
}
