/*
 * Reports a seek bar's list position together with its new integer progress.
 */
package com.lanvetor.SoundEditor.feature.equalizer

interface OnSeekBarChangeListener {
    fun onItemChanged(position: Int, progress: Int)
}
