/*
 * Maps the slider position to compressor input gain and applies it to the engine effect. It also
 * records the gain in EffectsStateHolder so that a reattached view restores it; every attach
 * starts with the reset button disabled.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.compressor

import com.example.superpoweredengine.MADEffects.MADCompressorEffect
import com.lanvetor.SoundEditor.feature.equalizer.EffectsStateHolder

class CompressorPresenter(
    private val compressor: MADCompressorEffect
) {
    private var view: CompressorView? = null

    fun onViewAttached(view: CompressorView) {
        this.view = view
        loadContent()
        view.showResetInactive()
    }

    fun onViewDetached() {
        view = null
    }

    private fun loadContent() = with(EffectsStateHolder.compressor)
    {
        view?.setCurrentValue(inputGainDb.toString())
        // Inverse of onProgressChanged, so 0 dB becomes progress 24.
        view?.setCurrentProgress((inputGainDb + 24).toInt())
    }

    /**
     * [-24, +24]
     */
    fun onProgressChanged(progress: Int) {
        // Progress 30 gives 6.0 dB, shown as "6.0".
        val gainDb = (progress - 24).toFloat()
        view?.setCurrentValue(gainDb.toString())

        // Each move re-enables the effect, which undoes any earlier reset.
        compressor.setEnabled(true)
        compressor.setInputGainDb(gainDb)

        EffectsStateHolder.compressor = EffectsStateHolder.compressor.copy(inputGainDb = gainDb)
    }

    fun onTumblerResetChanged(checked: Boolean) {
        if (checked) {
            view?.showResetActive()
        } else if (!checked) {
            view?.showResetInactive()
        }
    }

    fun onResetClicked() {
        // Only disables the effect; the stored gain and the slider keep their values.
        compressor.setEnabled(false)
    }
}
