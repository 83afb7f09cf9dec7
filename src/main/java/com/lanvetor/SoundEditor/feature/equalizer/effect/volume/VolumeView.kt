/*
 * Callbacks VolumePresenter uses to show volume text, slider position and reset state.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.volume

interface VolumeView {
    fun setCurrentValue(value: String)
    fun setCurrentProgress(value: Int)
    fun showResetActive()
    fun showResetInactive()
}
