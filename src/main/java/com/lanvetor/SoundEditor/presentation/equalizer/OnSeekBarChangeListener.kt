/*
 * Callback reporting a seek bar's new progress with its position.
 */
package com.lanvetor.SoundEditor.presentation.equalizer

interface OnSeekBarChangeListener {
    fun onItemChanged(position: Int, progress: Int)
}
