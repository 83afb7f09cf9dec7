/*
 * Callbacks the low-pass presenter uses to update text, slider and reset button.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.low_pass

interface LowPassView {
    fun setCurrentValue(value: String)
    fun setCurrentProgress(value: Int)
    fun showResetActive()
    fun showResetInactive()
}
