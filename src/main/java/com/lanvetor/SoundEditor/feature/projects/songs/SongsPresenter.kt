/*
 * Runs the saved-songs screen by reading stored songs from the repository into a mutable list of
 * row models, sending a copy of that list to the attached view after every change, and driving one
 * MADPlayer for playback. A tap on a row either pauses or resumes the row already loaded, or loads
 * that row's file and marks it as the only playing row. Each onTimerTick call then copies the
 * player's position into that row, or closes the row once the position is within 200 ms of the
 * duration. Indices in songsList are the on-screen positions, and playingPosition and
 * positionRenameSong point into that list. Delete and rename go through repository callbacks that
 * reload the whole list on success.
 */
package com.lanvetor.SoundEditor.feature.projects.songs

import android.text.Editable
import com.example.superpoweredengine.MADPlayer
import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.data.logEvent
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.feature.projects.utils.SORT_BY_DATE
import com.lanvetor.SoundEditor.feature.projects.utils.SORT_BY_DURATION
import com.lanvetor.SoundEditor.feature.projects.utils.SORT_BY_NAME
import com.lanvetor.SoundEditor.feature.projects.utils.WITHOUT_SORT
import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity
import com.lanvetor.SoundEditor.utils.GetDatePatternByDay
import com.lanvetor.SoundEditor.utils.dateForSort
import com.lanvetor.SoundEditor.utils.GetTimePatternBySeconds
import com.lanvetor.SoundEditor.utils.toTimePattern

class SongsPresenter(
    private val repository: Repository,
    private val player: MADPlayer,
    private val ecosystem: EcosystemRepository
) {

    /**
     * Nullable: every call goes through ?., so events that arrive after onViewDetached still
     * update state but reach no UI.
     */
    private var view: SongsView? = null
    private var songsList = mutableListOf<SongUiEntity>()
    /**
     * Gates onTimerTick. Play taps set it, and reaching the end of a song or reloading the list
     * clears it.
     */
    private var isSongPlaying: Boolean = false
    /**
     * True between onStartProgressTouch and onStopProgressTouch, so timer ticks do not overwrite
     * the seek bar while the user drags it.
     */
    private var isProgressChanging = false
    /**
     * Row that the rename dialog was opened for, kept until onClickDialogSave reads it. It is -1
     * until the first rename tap.
     */
    private var positionRenameSong = -1
    /**
     * Index in songsList of the row that ticks update. It is -1 after a song ends.
     */
    private var playingPosition: Int = -1
    private var lastPosition: Int = -1

    fun onViewAttached(view: SongsView) {
        this.view = view
        ecosystem.setOfferPlace("go.to.screen")
        logEvent("go.to.screen")
    }

    fun onViewDetached() {
        view = null
    }

    /**
     * Each start rebuilds every row from the repository, which drops any progress or playing state
     * the rows held.
     */
    fun onViewStarted() {
        loadListSongs()
    }

    fun onViewPaused() {
        onViewStopped()
    }

    fun onViewStopped() {
        // The isPlaying check means pause is only called on a player that is playing.
        if (player.isPlaying) player.pause()
    }

    private fun loadListSongs() {
        val list = repository.getListSongs()
        songsList.clear()
        // The rows are built anew and none of them plays (the callers have paused the player).
        isSongPlaying = false

        // id is set to the stored index i, and delete and save later pass it back as the stored
        // position. For example, the third stored song gets id 2 and keeps it even after sorting
        // moves it to row 0.
        for (i in 0 until list.size) {
            val entity = SongUiEntity(
                id = i,
                name = list[i].name,
                dateUi = GetDatePatternByDay(
                    day = list[i].day ?: 0,
                    month = list[i].month ?: 0,
                    hour = list[i].hour ?: 0,
                    minute = list[i].minute ?: 0
                ),
                dateForSort = dateForSort(list[i].day ?: 0, list[i].month ?: 0, list[i].hour ?: 0, list[i].minute ?: 0),
                lengthUi = GetTimePatternBySeconds(list[i].lengthSeconds ?: 0),
                lengthForSort = list[i].lengthSeconds ?: 0,
                songPath = list[i].songPath
            )
            songsList.add(entity)
        }

        // toList gives the view a snapshot, so later in-place edits of songsList do not change the
        // list the view already holds.
        view?.setListOfSongs(songsList.toList())

        if (songsList.isEmpty()) {
            view?.showEmptySongsListIllustration()
        } else {
            view?.hideEmptySongsListIllustration()
        }
    }

    fun onClickShareItemSong(position: Int) {
        onViewStopped()
        // Null name or path become empty strings because the view takes non-null Strings.
        val (name, songPath) = Pair(songsList[position].name ?: "", songsList[position].songPath ?: "")
        view?.shareSongByPosition(songName = name, songPath = songPath)
    }

    fun onClickRenameItemSong(position: Int) {
        onViewStopped()
        // Kept because the new name arrives later through onClickDialogSave.
        positionRenameSong = position
        view?.showDialogChangeName(name = songsList[position].name ?: "")
    }

    fun onClickDeleteItemSong(position: Int) {
        onViewStopped()
        // Passes the stored position, falling back to the row index if id is null. The list is
        // rebuilt only when the repository reports success.
        repository.deleteSongByPosition(songsList[position].id ?: position, object : CallbackDb {
            override fun onSuccess() {
                loadListSongs()
            }
        })
    }

    fun onClickPlayItemSong(position: Int) {
        // A PLAYING_VIEW_TYPE row is the one already loaded, so tapping it only flips pause and
        // resume. Any other row loads its file and starts from the beginning.
        when (songsList[position].viewType) {
            PLAYING_VIEW_TYPE -> {
                songsList[position] = if (songsList[position].isPlaying) {
                    songsList[position].copy(isPlaying = false)
                } else {
                    songsList[position].copy(isPlaying = true)
                }
                isSongPlaying = songsList[position].isPlaying
                if (isSongPlaying) player.play(false) else player.pause()
            }

            else -> {
                player.load(songsList[position].songPath, 0, 0, false)
                player.play(false)

                // stop all other views
                for (i in songsList.indices) {
                    // Every row that was loaded or marked playing is demoted, so at most one row
                    // stays PLAYING_VIEW_TYPE.
                    if (songsList[i].viewType == PLAYING_VIEW_TYPE || songsList[i].isPlaying) {
                        songsList[i] = songsList[i].copy(viewType = INACTIVE_VIEW_TYPE, isPlaying = false)
                    }
                }

                // update the current song
                songsList[position] = songsList[position].copy(viewType = PLAYING_VIEW_TYPE, isPlaying = true)
                isSongPlaying = true
            }
        }
        view?.setListOfSongs(songsList.toList())

        // Set in both branches, so ticks follow the row just tapped.
        playingPosition = position

        // An immediate tick fills in the row's progress without waiting for the next timer event.
        onTimerTick()
    }


    /**
     * Sorts songsList itself, so the positions that rows report index the list on screen; each
     * song's id keeps its stored position.
     */
    fun onClickSortByKey(sortedKey: Int) {
        when (sortedKey) {
            WITHOUT_SORT -> {
                songsList.sortBy { it.id }
                view?.setListOfSongs(songsList.toList())
            }

            SORT_BY_DATE -> {
                songsList.sortBy { it.dateForSort }
                view?.setListOfSongs(songsList.toList())
            }

            SORT_BY_NAME -> {
                songsList.sortBy { it.name }
                view?.setListOfSongs(songsList.toList())
            }

            SORT_BY_DURATION -> {
                songsList.sortBy { it.lengthForSort }
                view?.setListOfSongs(songsList.toList())
            }
        }
        // The playing song may have moved.
        playingPosition = songsList.indexOfFirst { it.viewType == PLAYING_VIEW_TYPE }
    }

    fun onClickDialogSave(inputSongName: Editable?) {
        // Requires an earlier onClickRenameItemSong to have set positionRenameSong. The copy keeps
        // id, so the song is saved back at the same stored position. A null Editable gives a null
        // name.
        val song = songsList[positionRenameSong].copy(name = inputSongName?.toString())

        repository.saveSongByPosition(song, song.id ?: positionRenameSong, object : CallbackDb {
            override fun onSuccess() {
                view?.hideDialogChangeName()

                loadListSongs()
            }
        })
    }

    fun onClickDialogCancel() = view?.hideDialogChangeName()

    fun onTimerTick() {
        if (!isSongPlaying) return

        if (isProgressChanging) return

        if (isReachedEndOfSong()) {
            val timeProgressUi =
                toTimePattern(player.positionMs.toInt() / 1000) + " / " + toTimePattern(player.durationMs.toInt() / 1000)
            // The seek bar resets to 0, but the time text keeps the reached position over the
            // duration.
            val song = songsList[playingPosition].copy(
                viewType = INACTIVE_VIEW_TYPE,
                progressSeekBar = 0,
                secondsLeft = timeProgressUi,
                isPlaying = false
            )
            songsList[playingPosition] = song

            // reset info
            isSongPlaying = false
            playingPosition = -1

            view?.setListOfSongs(songsList.toList())
        } else {
            lastPosition = player.positionMs.toInt()
            calculateSongSeekBarProgress()
            view?.setListOfSongs(songsList.toList())
        }
    }

    private fun isReachedEndOfSong(): Boolean {
        // True within 200 ms either side of the duration. For example, a duration of 180000
        // matches positions 179800 to 180200. A zero duration never counts as the end.
        return player.positionMs.toInt() >= player.durationMs.toInt() - 200 &&
                player.positionMs.toInt() <= player.durationMs.toInt() + 200 &&
                player.durationMs.toInt() != 0
    }

    private fun calculateSongSeekBarProgress() {
        // The seek bar works in milliseconds, while the text uses whole seconds from integer
        // division, so 65432 ms shows as 65 s.
        val maxProgress = player.durationMs.toInt()
        val currentProgress = player.positionMs.toInt()
        val timeProgressUi = toTimePattern(currentProgress / 1000) +
                " / " +
                toTimePattern(maxProgress / 1000)
        val song = songsList[playingPosition].copy(
            progressSeekBar = currentProgress,
            maxSeekBar = maxProgress,
            secondsLeft = timeProgressUi
        )
        songsList[playingPosition] = song
    }

    fun onSongProgressChanged(position: Int, progress: Int) {
        // progress is in milliseconds, the same unit as maxSeekBar, and is passed to the player as
        // a Double.
        player.setPosition(progress.toDouble(), false, false)
        val maxProgress = player.durationMs.toInt()
        val timeProgressUi = toTimePattern(progress / 1000) +
                " / " +
                toTimePattern(maxProgress / 1000)
        // Updates the row at the given position, which is not necessarily playingPosition.
        val song = songsList[position].copy(
            progressSeekBar = progress, maxSeekBar = maxProgress, secondsLeft = timeProgressUi
        )
        songsList[position] = song
        view?.setListOfSongs(songsList.toList())
    }

    fun onStartProgressTouch() {
        isProgressChanging = true
    }

    fun onStopProgressTouch() {
        isProgressChanging = false
    }
}
