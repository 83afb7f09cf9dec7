/*
 * Lists what the equalizer screen must provide to whatever drives it. This covers the toolbar, the
 * effect list and single-effect panels, the effect and player seek bars, ten band labels, and the
 * reset and banner controls. Label values arrive as finished strings, while seek bar limits and
 * progress are Ints.
 */
package com.lanvetor.SoundEditor.presentation.equalizer

import com.lanvetor.SoundEditor.domain.entity.assets_entity.EffectEntityAssets

interface EqualizerView {

    fun setToolbarTitle(toolbarTitle: String)
    fun showToolbarArrowDown()
    fun showToolbarArrowUp()
    fun setListEffects(listEffects: List<EffectEntityAssets>)
    fun showListEffectsLayout()
    fun hideListEffectsLayout()
    fun showOneEffectLayout()
    fun hideOneEffectLayout()
    fun setEffectSeekBarTitle(title: String)
    fun setEffectSeekBarCurrentValue(effectValue: String)
    fun setSeekBarValue(value: Int)
    fun showButtonEqualizerActive()
    fun showButtonEqualizerInactive()
    fun showResetEqActive()
    fun showResetEqInactive()
    /**
     * Hands back the project position when the screen closes.
     */
    fun closeView(projectPosition: Int)
    fun initView()
    fun setPlayerSeekBarMaxValue(maxValue: Int)
    fun setPlayerSeekBarProgress(value: Int)
    fun setPlayerTitle(playerTitle: String)
    fun setPlayerMaxValue(playerMaxValue: String)
    fun setPlayerProgress(playerProgress: String)
    fun showPlayerPlayIcon()
    fun showPlayerStopIcon()
    fun resetEqualizer()
    fun setEqBand0Value(progress: String)
    fun setEqBand1Value(progress: String)
    fun setEqBand2Value(progress: String)
    fun setEqBand3Value(progress: String)
    fun setEqBand4Value(progress: String)
    fun setEqBand5Value(progress: String)
    fun setEqBand6Value(progress: String)
    fun setEqBand7Value(progress: String)
    fun setEqBand8Value(progress: String)
    fun setEqBand9Value(progress: String)
    fun setTextToResetButton(text: String)
    fun setSeekbarEffectMaxValue(maxValue: Int)
    fun showContainerForBanner()
    fun hideContainerForBanner()
    /**
     * Declared as returning Unit?, so an implementation may return null here instead of Unit.
     */
    fun hideEqLock(): Unit?
    fun showEqLock(): Unit?

}
