/*
 * Connects the low-pass screen to the filter effect and the shared EffectsStateHolder. On attach
 * it loads the stored frequency into the view. On each user slider move it enables the filter,
 * sets its frequency and saves the value back.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.low_pass

import com.example.superpoweredengine.MADEffects.MADFilterEffect
import com.lanvetor.SoundEditor.feature.equalizer.EffectsStateHolder

class LowPassPresenter(
    private val lowPass: MADFilterEffect
) {

    private var view: LowPassView? = null

    fun onViewAttached(view: LowPassView) {
        this.view = view
        loadContent()
        view.showResetInactive()
    }

    fun onViewDetached() {
        view = null
    }

    private fun loadContent() {
        // The frequency is truncated for the label and the slider, so 440.7 shows as 440.
        val frequency = EffectsStateHolder.lowPass.frequency
        view?.setCurrentValue(frequency.toInt().toString())
        view?.setCurrentProgress(frequency.toInt())
    }

    fun onProgressChanged(progress: Int) {
        view?.setCurrentValue(progress.toString())
        lowPass.setEnabled(true)
        lowPass.setFrequency(progress.toFloat())
        EffectsStateHolder.lowPass = EffectsStateHolder.lowPass.copy(
            frequency = progress.toFloat()
        )
    }

    fun onTumblerResetChanged(isChecked: Boolean) {
        if (isChecked) view?.showResetActive()
        else if (!isChecked) view?.showResetInactive()
    }

    fun onResetClicked() {
        lowPass.setEnabled(false)
    }
}
