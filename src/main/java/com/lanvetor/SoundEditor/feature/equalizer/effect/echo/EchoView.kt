/*
 * Display callbacks EchoPresenter uses to update the echo screen.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.echo

interface EchoView {

    fun setCurrentValue(value: String)

    fun setCurrentProgress(value: Int)

    fun showResetActive()

    fun showResetInactive()
}
