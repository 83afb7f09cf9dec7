/*
 * Display calls FlangerPresenter makes: value text, slider position and reset button state.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.flanger

interface FlangerView {

    fun setCurrentValue(value: String)

    fun setCurrentProgress(value: Int)

    fun showResetActive()

    fun showResetInactive()
}
