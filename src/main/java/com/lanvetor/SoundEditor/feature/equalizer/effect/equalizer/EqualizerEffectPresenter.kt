/*
 * Connects the equalizer screen to a three-band engine effect and to EffectsStateHolder, which
 * keeps band values across view attachments. onViewAttached must run first, because every later
 * view call is skipped while no view is attached. Moving a band enables the effect, sets a gain
 * and stores the value. Resets disable the effect and move the view to DEFAULT_BAND_VALUE.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.equalizer

import android.util.Log
import com.example.superpoweredengine.MADEffects.MAD3BandEQEffect
import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.data.logEvent
import com.lanvetor.SoundEditor.feature.equalizer.EffectsStateHolder

class EqualizerEffectPresenter(
    private val ecosystem: EcosystemRepository,
    private val equalizerEffect: MAD3BandEQEffect
) {

    private var view: EqualizerEffectView? = null

    /**
     * Starts with reset disabled, then copies each stored band value into both its label and its
     * slider, one index per stored band.
     */
    fun onViewAttached(view: EqualizerEffectView) {
        this.view = view
        view.showResetInactive()

        // load last active data
        for (i in EffectsStateHolder.equalizer.bands.indices) {
            view.setBandTextValue(
                progress = EffectsStateHolder.equalizer.bands[i],
                numberOfBand = i
            )
            view.setBandProgress(
                progress = EffectsStateHolder.equalizer.bands[i],
                numberOfBand = i
            )
        }
    }

    fun onViewDetached() {
        view = null
    }

    fun onViewStarted() {
        val productPurchased = ecosystem.isProductPurchased()
        when {
            productPurchased -> {
                view?.hideLock()
            }

            !productPurchased -> {
                view?.showLock()
            }
        }
    }

    /**
     * Acts only when the list holds 0. It then resets and publishes the list without its first 0
     * to resetFlow, so [0, 2, 0] becomes [2, 0]. With no 0, nothing happens.
     */
    fun handleResetAll(inputList: List<Int>) {
        Log.d("EE", "handleResetAll")
        if (inputList.contains(0)) {
            Log.d("EE", "reset")
            reset()
            val list = inputList.toMutableList()
            list.remove(0)
            EffectsStateHolder.resetFlow.value = list
        }
    }

    fun onBandProgressChanged(progress: Float, position: Int) {
        // Any move after a reset turns the effect back on. Positions in one group share a gain, so
        // the last move wins: moving 1 to 3 and then 2 to -5 leaves LOW at -5.
        equalizerEffect.setEnabled(true)
        // Each position sets the band its frequency lies in: 32 to 250 Hz set LOW, 500 Hz to 2 kHz
        // set MID, 4 to 16 kHz set HIGH. Any other position sets no gain, and bandList[position]
        // throws if it lies outside the stored list.
        when (position) {
            0, 1, 2, 3 -> equalizerEffect.setGain(MAD3BandEQEffect.BandType.LOW, progress)
            4, 5, 6 -> equalizerEffect.setGain(MAD3BandEQEffect.BandType.MID, progress)
            7, 8, 9 -> equalizerEffect.setGain(MAD3BandEQEffect.BandType.HIGH, progress)
        }
        // The holder receives a new copy rather than a changed list. Only the label is refreshed
        // here.
        val bandList = EffectsStateHolder.equalizer.bands.toMutableList()
        bandList[position] = progress
        EffectsStateHolder.equalizer = EffectsStateHolder.equalizer.copy(bands = bandList)
        view?.setBandTextValue(
            progress = progress,
            numberOfBand = position
        )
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
        reset()
    }

    private fun reset() {
        // Disables the effect rather than setting gains, then puts each label and slider at
        // DEFAULT_BAND_VALUE.
        equalizerEffect.setEnabled(false)
        for (i in EffectsStateHolder.equalizer.bands.indices) {
            view?.setBandTextValue(EffectsStateHolder.DEFAULT_BAND_VALUE, i)
            view?.setBandProgress(EffectsStateHolder.DEFAULT_BAND_VALUE, i)
        }
    }

    fun onLockClicked() {
        // Records "locked_fx" as the offer place and logs an "FX" event; the view is not touched.
        ecosystem.setOfferPlace("locked_fx")
        logEvent("FX")
    }

}
