/*
 * Display callbacks the compressor presenter uses to update its screen.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.compressor

interface CompressorView {

    fun setCurrentValue(value: String)

    fun setCurrentProgress(value: Int)

    fun showResetActive()

    fun showResetInactive()
}
