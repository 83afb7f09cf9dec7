/*
 * Converts the slider position to echo beats and applies it to the engine effect. It also stores
 * the value in EffectsStateHolder so it is restored on the next attach.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.echo

import com.example.superpoweredengine.MADEffects.MADEchoEffect
import com.lanvetor.SoundEditor.feature.equalizer.EffectsStateHolder

class EchoPresenter(
    private val echo: MADEchoEffect
) {
    private var view: EchoView? = null

    fun onViewAttached(view: EchoView) {
        this.view = view
        loadContent()
        view.showResetInactive()
    }

    fun onViewDetached() {
        view = null
    }

    private fun loadContent() = with(EffectsStateHolder.echo)
    {
        view?.setCurrentValue(beats.toString())
        // Beats of 1.5 become progress 15; toInt truncates any fraction.
        view?.setCurrentProgress((beats * 10).toInt())
    }

    /**
     *[0.0, 2.0]
     */
    fun onProgressChanged(progress: Int) {
        // Progress 7 gives 0.7 beats, and the maximum of 20 gives 2.0.
        val beats = progress.toFloat() / 10
        view?.setCurrentValue(beats.toString())

        // Any move turns the effect back on after a reset.
        echo.setEnabled(true)
        echo.setBeats(beats)

        EffectsStateHolder.echo = EffectsStateHolder.echo.copy(beats = beats)
    }

    fun onTumblerResetChanged(checked: Boolean) {
        if (checked) {
            view?.showResetActive()
        } else if (!checked) {
            view?.showResetInactive()
        }
    }

    fun onResetClicked() {
        // Turns the effect off without clearing the stored beats or moving the slider.
        echo.setEnabled(false)
    }
}
