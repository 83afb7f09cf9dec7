/*
 * Turns slider steps into a volume from 0 to 1, applies it to the players and stores it in
 * EffectsStateHolder so the panel can reload it. onViewAttached must run first because it fills
 * the readout and reads the song position. That position decides whether setVolume drives all five
 * players or one. The reset switch only gates the reset button, and the button restores volume 1.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.volume

import com.example.superpoweredengine.MADPlayer
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.feature.equalizer.EffectsStateHolder
import com.lanvetor.SoundEditor.utils.getPlayerById

class VolumePresenter(
    private val player0: MADPlayer,
    private val player1: MADPlayer,
    private val player2: MADPlayer,
    private val player3: MADPlayer,
    private val player4: MADPlayer,
    private val repository: Repository
) {
    private var view: VolumeView? = null
    /**
     * -1 until onViewAttached reads the repository. While it is -1, setVolume drives all five
     * players; any other value drives only that track's player.
     */
    private var songPosition: Int = -1

    fun onViewAttached(view: VolumeView) {
        this.view = view
        loadContent()
        view.showResetInactive()
        // This is read last, but setVolume only runs on user input, which comes after attachment.
        songPosition = repository.getSongPosition()
    }

    fun onViewDetached() {
        view = null
    }

    fun loadContent() {
        val value = EffectsStateHolder.volume.value
        view?.setCurrentValue(value.toString())
        view?.setCurrentProgress((value * 10).toInt())
    }

    fun onProgressChanged(progress: Int) {
        // Step 7 gives 0.7, and step 10 gives full volume 1.0.
        val value = progress / 10f
        view?.setCurrentValue(value.toString())
        setVolume(value)
        // Stored through copy so that the holder's other fields stay unchanged and loadContent can
        // restore this value.
        EffectsStateHolder.volume = EffectsStateHolder.volume.copy(value = value)
    }

    fun onTumblerResetChanged(checked: Boolean) {
        if (checked) {
            view?.showResetActive()
        } else if (!checked) {
            view?.showResetInactive()
        }
    }

    fun onResetClicked() {
        val value = 1f
        setVolume(value)
        // Progress 10 is the top of the ten-step slider and matches 1.0.
        view?.setCurrentProgress(10)
        view?.setCurrentValue(value.toString())
        EffectsStateHolder.volume = EffectsStateHolder.volume.copy(value = value)
    }

    private fun setVolume(volume: Float) {

        if (songPosition == -1) {
            player0.setVolume(volume)
            player1.setVolume(volume)
            player2.setVolume(volume)
            player3.setVolume(volume)
            player4.setVolume(volume)
        } else {
            // Only the player looked up for the stored song position changes.
            getPlayerById(songPosition).setVolume(volume)
        }
    }
}
