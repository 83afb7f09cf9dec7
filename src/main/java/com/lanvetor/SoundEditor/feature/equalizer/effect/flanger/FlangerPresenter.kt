/*
 * Keeps a ten-step slider in step with the flanger depth stored in EffectsStateHolder and set on
 * the engine.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.flanger

import com.example.superpoweredengine.MADEffects.MADFlangerEffect
import com.lanvetor.SoundEditor.feature.equalizer.EffectsStateHolder

class FlangerPresenter(private val flanger: MADFlangerEffect) {

    private var view: FlangerView? = null

    fun onViewAttached(view: FlangerView) {
        this.view = view
        loadContent()
        view.showResetInactive()
    }

    fun onViewDetached() {
        view = null
    }

    private fun loadContent() {
        val value = EffectsStateHolder.flanger.depth
        view?.setCurrentValue(value.toString())
        // Inverse of onProgressChanged: a stored depth of 0.5 gives slider 5, and toInt truncates
        // any remainder.
        view?.setCurrentProgress((value * 10).toInt())
    }

    fun onProgressChanged(progress: Int) {
        // Slider steps become depth in tenths: progress 5 gives 0.5, shown as "0.5". Every move
        // also re-enables the effect.
        val value = progress.toFloat() / 10
        view?.setCurrentValue(value.toString())
        flanger.setEnabled(true)
        flanger.setDepth(value)
        EffectsStateHolder.flanger = EffectsStateHolder.flanger.copy(depth = value)
    }

    fun onTumblerResetChanged(checked: Boolean) {
        when {
            checked -> {
                view?.showResetActive()
            }

            !checked -> {
                view?.showResetInactive()
            }
        }
    }

    fun onResetClicked() {
        // Disables the effect and keeps the stored depth, so the next slider move turns it back on
        // with the new depth.
        flanger.setEnabled(false)
    }
}
