/*
 * Connects the low-shelf screen to the filter effect and the shared EffectsStateHolder. On attach
 * it loads the stored slope. On each user slider move it enables the filter, sets the slope and
 * saves it back.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.low_shelf

import com.example.superpoweredengine.MADEffects.MADFilterEffect
import com.lanvetor.SoundEditor.feature.equalizer.EffectsStateHolder

class LowShelfPresenter(
    private val lowShelf: MADFilterEffect
) {

    private var view: LowShelfView? = null

    fun onViewAttached(view: LowShelfView) {
        this.view = view
        loadContent()
        view.showResetInactive()
    }

    fun onViewDetached() {
        view = null
    }

    private fun loadContent() {
        val slope = EffectsStateHolder.lowShelf.slope
        view?.setCurrentValue(slope.toString())
        // Slider steps are tenths of slope, so a stored 0.5 loads as progress 5.
        view?.setCurrentProgress((slope * 10).toInt())
    }

    fun onProgressChanged(progress: Int) {
        // Progress 5 becomes slope 0.5, shown as "0.5".
        val newSlope = progress.toFloat() / 10
        view?.setCurrentValue(newSlope.toString())
        lowShelf.setEnabled(true)
        lowShelf.setSlope(newSlope)
        EffectsStateHolder.lowShelf = EffectsStateHolder.lowShelf.copy(
            slope = newSlope
        )
    }

    fun onTumblerResetChanged(isChecked: Boolean) {
        if (isChecked) view?.showResetActive()
        else if (!isChecked) view?.showResetInactive()
    }

    fun onResetClicked() {
        lowShelf.setEnabled(false)
    }
}
