/*
 * Drives a player screen's seek bar, time labels, title and play/stop icon, either from the single
 * player picked by the stored song position or, when that position is -1, from the whole group of
 * players through shared helper functions. onViewAttached loads the current project and fills the
 * first labels. After that, the view forwards seek-bar moves, play clicks and periodic timer
 * ticks. Progress, duration and playing state are read from the players again each time they are
 * used, so every tick shows live values. Because the view is nullable, calls made after
 * onViewDetached still act on the players but update nothing on screen.
 */
package com.lanvetor.SoundEditor.feature.equalizer.player

import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import com.lanvetor.SoundEditor.utils.applyTimePattern
import com.lanvetor.SoundEditor.utils.getPlayerById
import com.lanvetor.SoundEditor.utils.isPlayersPlaying
import com.lanvetor.SoundEditor.utils.maxPlayerDuration
import com.lanvetor.SoundEditor.utils.maxPlayerProgress
import com.lanvetor.SoundEditor.utils.pauseAllPlayers
import com.lanvetor.SoundEditor.utils.setPositionToAllPlayers

const val PROGRESS_STEP = 200L

class PlayerPresenter(private val repository: Repository) {

    private var view: PlayerView? = null
    private var projectUi: ProjectUiEntity? = null
    /**
     * Read from the repository on first use and then kept for this presenter's lifetime, so a
     * later change to the stored song position is not seen here.
     */
    private val trackPosition: Int by lazy { repository.getSongPosition() }

    fun onViewAttached(view: PlayerView) {
        this.view = view
        // projectUi only supplies the title; all times and the seek-bar maximum come from the
        // players.
        projectUi = repository.getProjectUiByPosition(repository.getProjectPosition())
        initPlayer(projectUi)
    }

    fun onViewStopped() {
        playerPause()
        view?.showPlayerPlayIcon()
    }

    fun onViewDetached() {
        view = null
    }

    private fun initPlayer(projectUi: ProjectUiEntity?) {
        // Times are shown in whole seconds: a 125400 ms duration passes 125 to applyTimePattern.
        view?.setCurrentTime(applyTimePattern(0))
            .also {
                view?.setRemainderTime(
                    applyTimePattern(duration / 1000)
                )
            }
            .also {
                view?.setPlayerMaxValue(duration)
            }
        if (isSelectAllTracks) {
            view?.setPlayerTitle(projectUi?.name ?: "")
        } else {
            // In single-track mode the remainder label is written again with a leading minus,
            // replacing the unsigned value set above.
            view?.setPlayerTitle(projectUi?.listSongs?.get(trackPosition)?.title.toString())
                .also {
                    view?.setRemainderTime("-${applyTimePattern(duration / 1000)}")
                }
        }
    }

    fun onSeekBarPlayerProgressChanged(progress: Int) {
        // All players are moved to the seek position before the labels refresh. For progress 65000
        // and duration 180000, applyTimePattern receives 65 for the current time and 115 for the
        // remainder.
        setPositionToAllPlayers(progress.toDouble())
        view?.setCurrentTime(applyTimePattern(progress / 1000))
            .also {
                view?.setRemainderTime(
                    "-${applyTimePattern((duration - progress) / 1000)}"
                )
            }
        checkThatPlaybackIsAvailableAndPlay(progress.toDouble())
    }

    fun onClickPlayerPlay() {
        if (isPlayerPlaying) {
            playerPause()
            view?.showPlayerPlayIcon()
        } else {
            playerPlay()
            view?.showPlayerStopIcon()
        }
    }

    /**
     * Called periodically by the view. When nothing is playing it only restores the play icon, so
     * playback that stopped on its own shows up on the next tick.
     */
    fun onTimerTick() {
        if (!isPlayerPlaying) {
            view?.showPlayerPlayIcon()
            return
        }
        if (reachedEndOfRecord) {
            handleReachedEndOfSong()
        } else {
            checkPlayerProgress()
        }
    }

    // Progress is within one second of the end of a non-empty record
    private val reachedEndOfRecord: Boolean
        get() = progress >= (duration - 1000) && progress <= (duration + 1000) && duration != 0

    /**
     * Rewinds the seek bar and every player to zero and resets the labels before pausing, so the
     * next play click starts from the beginning.
     */
    private fun handleReachedEndOfSong() {
        view?.showPlayerPlayIcon()
            .also {
                view?.setPlayerProgress(0)
                setPositionToAllPlayers(0.0)
            }
            .also {
                view?.setCurrentTime(applyTimePattern(0))
                view?.setRemainderTime(
                    "-${applyTimePattern(duration / 1000)}"
                )
            }
        playerPause()
        view?.showPlayerPlayIcon()
    }

    private fun checkPlayerProgress() {

        view?.setCurrentTime(applyTimePattern(progress / 1000))
            .also {
                // Whole seconds are subtracted separately: duration 180900 and progress 60400 give
                // 180 - 60 = 120 seconds remaining.
                val remainderTime = (duration / 1000) - (progress / 1000)
                view?.setRemainderTime("-${applyTimePattern(remainderTime)}")
            }
            .also {
                // The maximum is applied again on every tick, along with the progress.
                view?.setPlayerMaxValue(duration)
            }
            .also {
                view?.setPlayerProgress(progress)
            }
    }

    /**
     * In all-tracks mode the group's state comes from isPlayersPlaying; otherwise only the
     * selected player's flag counts.
     */
    private val isPlayerPlaying: Boolean
        get() = if (isSelectAllTracks) {
            isPlayersPlaying()
        } else {
            getPlayerById(trackPosition).isPlaying
        }

    private val progress: Int
        get() = if (isSelectAllTracks) {
            maxPlayerProgress
        } else {
            // Milliseconds, narrowed to Int from the player's positionMs.
            getPlayerById(trackPosition).positionMs.toInt()
        }

    private val duration: Int
        get() = if (isSelectAllTracks) {
            maxPlayerDuration
        } else {
            getPlayerById(trackPosition).durationMs.toInt()
        }

    private fun playerPlay() {
        if (isSelectAllTracks) {
            // In all-tracks mode, players whose duration is shorter than the current group
            // progress are not started.
            playIfPlaybackIsAvailable()
        } else {
            getPlayerById(trackPosition).play(false)
        }
    }

    private fun playerPause() {
        if (isSelectAllTracks) {
            pauseAllPlayers()
        } else {
            getPlayerById(trackPosition).pause()
        }
    }

    // A track position of -1 means all tracks are selected
    private val isSelectAllTracks: Boolean
        get() = trackPosition == -1

    private fun checkThatPlaybackIsAvailableAndPlay(position: Double) {
        // Does nothing in single-track mode or while the group is paused, so seeking never starts
        // playback on its own.
        if (!isSelectAllTracks) return
        if (!isPlayersPlaying()) return
        // Players 0 to 4 are checked: one with durationMs 30000 plays after a seek to 20000 and is
        // paused after a seek to 40000.
        for (i in 0..4) {
            if (position <= getPlayerById(i).durationMs) {
                getPlayerById(i).play(false)
            } else {
                getPlayerById(i).pause()
            }
        }
    }

    private fun playIfPlaybackIsAvailable() {
        for (i in 0..4) {
            if (isPlaybackAvailable(i)) {
                getPlayerById(i).play(false)
            }
        }
    }

    /**
     * Uses >=, so a player whose duration equals the group progress still counts as available.
     */
    private fun isPlaybackAvailable(playerId: Int): Boolean = getPlayerById(playerId).durationMs >= maxPlayerProgress

}
