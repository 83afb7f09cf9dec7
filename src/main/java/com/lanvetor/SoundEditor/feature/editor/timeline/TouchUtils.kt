/*
 * Forwards the view-local touch x to the two callbacks, on press and on drag.
 */
package com.lanvetor.SoundEditor.feature.editor.timeline

import android.view.MotionEvent
import android.view.View

fun View.onTouchListener(onActionDown: (eventX: Float) -> Unit, onActionMove: (eventX: Float) -> Unit) {

    this.setOnTouchListener { view, event ->
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                onActionDown.invoke(event.x)
            }
            MotionEvent.ACTION_MOVE -> {
                onActionMove.invoke(event.x)
            }
        }
        // Returning true claims the gesture, which keeps ACTION_MOVE events coming after
        // ACTION_DOWN.
        true
    }
}
