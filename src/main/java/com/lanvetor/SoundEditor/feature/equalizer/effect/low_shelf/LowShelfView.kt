/*
 * Callbacks the low-shelf presenter uses to update text, slider and reset button.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.low_shelf

interface LowShelfView {
    fun setCurrentValue(value: String)
    fun setCurrentProgress(value: Int)
    fun showResetActive()
    fun showResetInactive()
}
