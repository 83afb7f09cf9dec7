/*
 * Lists the calls the presenter makes on the screen: title, panel navigation, effect list,
 * progress, banner container and closing.
 */
package com.lanvetor.SoundEditor.feature.equalizer

interface EqualizerView {
    fun initView()

    fun setTitle(resName: String)

    fun navigateTo(state: NavigationState)

    fun showListEffectsLayout()

    fun hideListEffectsLayout()

    fun setListEffects(listEffects: List<EffectEntity>)

    fun showProgress()

    fun showContainerForBanner()

    fun hideContainerForBanner()

    fun closeView(projectPosition: Int)
}
