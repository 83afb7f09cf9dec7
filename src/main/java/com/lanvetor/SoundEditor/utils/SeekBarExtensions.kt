package com.lanvetor.SoundEditor.utils

import android.widget.SeekBar

/**
 * Sets a listener that hands on only the progress changes, with whether the user made them.
 */
fun SeekBar.onProgressChanged(action: (progress: Int, fromUser: Boolean) -> Unit) {
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = action(progress, fromUser)
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    })
}

/**
 * Sets a listener that hands on the start of a touch, each progress change (with whether the user
 * made it) and the end of the touch.
 */
fun SeekBar.onTouchChanged(
    onStartTouch: () -> Unit,
    onChanged: (progress: Int, fromUser: Boolean) -> Unit,
    onStopTouch: () -> Unit
) {
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = onChanged(progress, fromUser)
        override fun onStartTrackingTouch(seekBar: SeekBar?) = onStartTouch()
        override fun onStopTrackingTouch(seekBar: SeekBar?) = onStopTouch()
    })
}
