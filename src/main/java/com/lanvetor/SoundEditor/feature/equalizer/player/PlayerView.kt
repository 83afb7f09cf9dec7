/*
 * Callbacks through which PlayerPresenter updates the player screen's seek bar, time labels, title
 * and play/stop icon.
 */
package com.lanvetor.SoundEditor.feature.equalizer.player

interface PlayerView {
    fun setPlayerMaxValue(maxValue: Int)

    fun setPlayerProgress(value: Int)

    fun showPlayerPlayIcon()

    fun showPlayerStopIcon()

    fun setPlayerTitle(playerTitle: String)

    fun setCurrentTime(playerProgress: String)

    fun setRemainderTime(remainderTime: String)
}
