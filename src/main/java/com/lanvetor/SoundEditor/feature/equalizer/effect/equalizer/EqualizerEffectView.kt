/*
 * Display calls the equalizer presenter makes: band labels and sliders by index, the purchase lock
 * and the reset button state.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.equalizer

interface EqualizerEffectView {

    fun setBandTextValue(progress: Float, numberOfBand: Int)

    fun setBandProgress(progress: Float, numberOfBand: Int)

    fun showLock()

    fun hideLock()

    fun showResetActive()

    fun showResetInactive()
}
