/*
 * Holds the playing flag for the player screen and drives playback of the players addressed by ids
 * 0 to 4 through shared utility functions. Play/pause flips the flag and then starts or pauses
 * players to match it. Stop also posts stop and slider-reset events through EditorStateHandler.
 * Record-indicator clicks step the shared record state forward for the same player id.
 */
package com.lanvetor.SoundEditor.feature.editor.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.superpoweredengine.MADPlayer
import com.lanvetor.SoundEditor.feature.editor.EditorStateHandler
import com.lanvetor.SoundEditor.feature.editor.RecordState
import com.lanvetor.SoundEditor.utils.getPlayerById
import com.lanvetor.SoundEditor.utils.maxPlayerProgress
import com.lanvetor.SoundEditor.utils.pauseAllPlayers
import com.lanvetor.SoundEditor.utils.stopAllPlayers

class PlayerViewModel(
    private val player0: MADPlayer,
    private val player1: MADPlayer,
    private val player2: MADPlayer,
    private val player3: MADPlayer,
    private val player4: MADPlayer
) : ViewModel() {

    /**
     * Null until the first toggle, stop or pause; the fragment ignores null.
     */
    private val _isPlaying = MutableLiveData<Boolean?>()
    val isPlaying: LiveData<Boolean?> = _isPlaying

    /**
     * Toggles playback between play and pause
     */
    fun onPlayPauseClicked() {
        // Null counts as not playing, so the first tap goes null → false → true and starts
        // playback.
        _isPlaying.value = !(_isPlaying.value ?: false)
        when (_isPlaying.value) {
            true -> playIfPlaybackIsAvailable()
            false -> pauseAllPlayers()
            else -> {
            }
        }
    }

    fun onStopClicked() {
        _isPlaying.value = false
        stopAllPlayers()
        // The fragment observes this event and calls onStopEvent, which only sets the flag to
        // false again.
        EditorStateHandler.onPlayerStopEvent.value = true
        EditorStateHandler.moveTimelineSliderToStart.value = true
    }

    /**
     * Called from the fragment's onPause so audio does not continue in the background.
     */
    fun onViewStopped() {
        _isPlaying.value = false
        pauseAllPlayers()
    }

    /**
     * Clears only the flag and leaves the players as they are.
     */
    fun onStopEvent() {
        _isPlaying.value = false
    }

    /**
     * Plays only the players whose playback is available
     */
    private fun playIfPlaybackIsAvailable() {
        (0..4).forEach { playerId ->
            if (isPlaybackAvailable(playerId)) {
                // Players shorter than maxPlayerProgress are skipped; for example, with
                // maxPlayerProgress 30000, a player whose durationMs is 20000 is not started.
                getPlayerById(playerId).play(false)
            }
        }
    }

    /**
     * True when the player's duration reaches the max player progress
     */
    private fun isPlaybackAvailable(playerId: Int) = getPlayerById(playerId).durationMs >= maxPlayerProgress

    /**
     * Moves the state from TrackActive to Start and from Start to Stop, keeping the current
     * playerId; a null or any other state does nothing.
     */
    fun onRecordIndicatorClicked() {
        EditorStateHandler.recordStateObserver.value?.let { state ->
            val playerId = state.playerId
            when (EditorStateHandler.recordStateObserver.value) {
                is RecordState.TrackActive -> EditorStateHandler.recordStateObserver.value = RecordState.Start(playerId)
                is RecordState.Start -> EditorStateHandler.recordStateObserver.value = RecordState.Stop(playerId)
                else -> {
                }
            }
        }
    }
}
