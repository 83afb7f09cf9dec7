/*
 * Turns stored songs into list rows, turns row clicks into repository and player calls, and sends
 * every change back through SongsListView. onViewCreated must run first: it gets the RecorderJava
 * instance that playback and progress use, loads the rows, and starts a task that repeats every
 * 100 ms until onStop removes it. The rows, the clicked row and the playing flag are shared by all
 * handlers. Positions from the view index listSongUi, while each row's id keeps its index in the
 * repository list, which delete and save pass on. Delete and rename reload everything from the
 * repository once their callback reports success.
 */
package com.lanvetor.SoundEditor.presentation.projects.songs_list

import android.content.Context
import android.os.Handler
import android.text.Editable

import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.data.ads.AnalyticEvent
import com.lanvetor.SoundEditor.domain.RecorderJava
import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.db_entity.SongDbEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity
import com.lanvetor.SoundEditor.utils.Constants
import com.lanvetor.SoundEditor.utils.GetDatePatternByDay
import com.lanvetor.SoundEditor.utils.GetTimePatternBySeconds

class SongsListPresenter(
    private val repository: Repository,
    private val view: SongsListView
) {


    /**
     * Set in onViewCreated; any handler that reaches the player before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recorder: RecorderJava
    /**
     * Built in onViewCreated on the calling thread's looper; it only runs myTask.
     */
    private var taskHandler: Handler? = null
    private val listSongUi = mutableListOf<SongUiEntity>()
    /**
     * Stays -1 until a rename is requested, so onClickDialogSave is only valid after
     * onClickRenameItemSong.
     */
    private var positionRenameSong = -1
    private var isSongPlaying = false
    /**
     * Index in listSongUi of the row whose track was last opened, or -1 when there is none.
     */
    private var clickedSongPosition = -1
    /**
     * Player position seen on the previous tick; if the next tick reads the same value during
     * playback, myTask ends playback.
     */
    var lastPosition = -1

    fun onViewCreated(context: Context) {
        view.initView()
        AnalyticEvent.goToScreen()
        recorder = RecorderJava.getInstance(context)
        loadListSongs()
        taskHandler = Handler()
        // A zero delay queues the first tick at once, and each tick then posts the next one.
        taskHandler?.postDelayed(myTask, 0)
    }

    private fun loadListSongs() {

        val listSongs: List<SongDbEntity> = repository.getListSongs()

        listSongUi.clear()
        // The rows are built anew and none of them plays, so the song that played is paused and
        // no row counts as clicked.
        if (isSongPlaying) recorder.onPlayPauseAllPlayer(false)
        isSongPlaying = false
        clickedSongPosition = -1
        // Each UI entry shares its index with the repository entity and keeps it as its id; null
        // date and length fields become 0.
        listSongs.forEachIndexed { index, _ ->
            listSongUi.add(SongUiEntity())
            listSongUi[index].id = index
            listSongUi[index].name = listSongs[index].name
            listSongUi[index].songPath = listSongs[index].songPath
            listSongUi[index].dateUi = GetDatePatternByDay(
                listSongs[index].day ?: 0,
                listSongs[index].month ?: 0,
                listSongs[index].hour ?: 0,
                listSongs[index].minute ?: 0
            )
            listSongUi[index].lengthUi = GetTimePatternBySeconds(
                listSongs[index].lengthSeconds ?: 0
            )
            listSongUi[index].lengthForSort = listSongs[index].lengthSeconds ?: 0
        }

        view.setListSongsToAdapter(listSongUi)

        // An empty repository still hands the adapter an empty list before the illustration shows.
        if (listSongUi.isEmpty()) {
            view.showEmptySongsListIllustration()
        } else {
            view.hideEmptySongsListIllustration()
        }
    }

    fun onClickShareItemSong(position: Int) {
        // A missing name or path reaches the share call as an empty string.
        val songName = this.listSongUi[position].name ?: ""
        val songPath = this.listSongUi[position].songPath ?: ""
        view.shareSongByPosition(songName, songPath)
    }

    fun onClickRenameItemSong(position: Int) {
        // Kept for onClickDialogSave, which runs only after the user confirms the dialog.
        positionRenameSong = position
        view.showDialogChangeName()
    }

    fun onClickDeleteItemSong(position: Int) {
        // Sends the row's stored index rather than its screen position, so the right song is
        // deleted after sorting; the rows reload only on success.
        repository.deleteSongByPosition(listSongUi[position].id ?: position, object : CallbackDb {
            override fun onSuccess() {
                loadListSongs()
            }
        })
    }

    fun onClickPlayItemSong(songPosition: Int) {


        /** Pause song if this row plays */
        if (isSongPlaying && clickedSongPosition == songPosition) {
            listSongUi[songPosition].isPlay = false
        } else {
            // A different row starts: all rows go back to view type 0 and the clicked one alone
            // gets type 1, the marker that onClickSortByKey searches for.
            listSongUi.forEachIndexed { index, _ ->
                listSongUi[index].viewType = 0
                listSongUi[index].isPlay = false
            }
            listSongUi[songPosition].viewType = 1
            listSongUi[songPosition].isPlay = true
        }


        isSongPlaying = listSongUi[songPosition].isPlay
        view.setListSongsToAdapter(listSongUi)

        // Clicking the same row again resumes the open track instead of reopening it; for example,
        // play row 2, pause it, click row 2 again, and only onPlayPauseAllPlayer(true) runs.
        if (clickedSongPosition != songPosition) {
            val songPath = listSongUi[songPosition].songPath
            recorder.openTrack(songPath)
        }

        recorder.onPlayPauseAllPlayer(isSongPlaying)

        clickedSongPosition = songPosition


    }

    /**
     * Sorts listSongUi itself, so positions passed to the other handlers index the list on
     * screen; each song's id keeps its stored position. Key 0 restores load order; unknown keys
     * change nothing.
     */
    fun onClickSortByKey(sortedKey: Int) {
        when (sortedKey) {
            Constants.WITHOUT_SORT -> {
                listSongUi.sortBy { it.id }
                view.setListSongsToAdapter(listSongUi)
            }
            Constants.SORT_BY_DATE -> {
                listSongUi.sortBy { it.dateForSort }
                view.setListSongsToAdapter(listSongUi)
            }
            Constants.SORT_BY_NAME -> {
                listSongUi.sortBy { it.name }
                view.setListSongsToAdapter(listSongUi)
            }
            Constants.SORT_BY_DURATION -> {
                listSongUi.sortBy { it.lengthForSort }
                view.setListSongsToAdapter(listSongUi)
            }
        }
        // The clicked song may have moved.
        clickedSongPosition = listSongUi.indexOfFirst { it.viewType == 1 }
    }

    fun onClickDialogSave(inputSongName: Editable?) {
        // A null input stores a null name.
        listSongUi[positionRenameSong].name = inputSongName?.toString()
        // Uses the stored index as delete does; the dialog closes and the rows reload only on
        // success.
        repository.saveSongByPosition(listSongUi[positionRenameSong], listSongUi[positionRenameSong].id ?: positionRenameSong,
            object : CallbackDb {
                override fun onSuccess() {
                    view.hideDialogChangeName()
                    loadListSongs()
                }
            })
    }

    fun onClickDialogCancel() {
        view.hideDialogChangeName()
    }

    private val myTask = object :
        Runnable {
        override fun run() {
            // Posts itself again before anything else, so ticks go on every 100 ms even while
            // nothing plays.
            taskHandler?.postDelayed(this, 100)
            if (isSongPlaying) {
                // A position that has not moved over one tick counts as the end of playback; for
                // example, 5000 read twice in a row resets every row and clears the clicked row.
                if (lastPosition == getMaxAudioPosition()) {
                    listSongUi.forEachIndexed() { index, _ ->
                        listSongUi[index].viewType = 0
                        listSongUi[index].isPlay = false
                    }
                    isSongPlaying = false
                    clickedSongPosition = -1
                    // The row position sent here is -1, because the clicked row was cleared just
                    // above.
                    view.setListSongsToAdapterByPosition(listSongUi, clickedSongPosition)
                } else {
                    lastPosition = getMaxAudioPosition()
                    calculateSongSeekBarProgress()
                }
            }
        }
    }

    fun onStop() {
        taskHandler?.removeCallbacks(myTask)
    }

    /**
     * Writes the player's largest position and duration into the clicked row; the division by 1000
     * turns milliseconds into seconds, so 65000 of 180000 gives the time patterns for 65 and 180
     * seconds.
     */
    private fun calculateSongSeekBarProgress() {

        val max = getMaxAudioDuration()

        val current = getMaxAudioPosition()

        listSongUi[clickedSongPosition].progressSeekBar = current
        listSongUi[clickedSongPosition].maxSeekBar = max
        listSongUi[clickedSongPosition].secondsLeft =
            "${GetTimePatternBySeconds(current / 1000)} / ${GetTimePatternBySeconds(max / 1000)}"

        view.setListSongsToAdapterByPosition(listSongUi, clickedSongPosition)
    }

    /**
     * Returns the largest of the recorder's five durations; on a tie the earlier branch wins,
     * which gives the same value.
     */
    private fun getMaxAudioDuration(): Int {

        val duration1 = recorder.duration1
        val duration2 = recorder.duration2
        val duration3 = recorder.duration3
        val duration4 = recorder.duration4
        val duration5 = recorder.duration5

        return when {
            duration1 >= duration2
                    && duration1 >= duration3
                    && duration1 >= duration4
                    && duration1 >= duration5 -> {
                duration1
            }
            duration2 >= duration1
                    && duration2 >= duration3
                    && duration2 >= duration4
                    && duration2 >= duration5 -> {
                duration2
            }
            duration3 >= duration2
                    && duration3 >= duration1
                    && duration3 >= duration4
                    && duration3 >= duration5 -> {
                duration3
            }
            duration4 >= duration2
                    && duration4 >= duration3
                    && duration4 >= duration1
                    && duration4 >= duration5 -> {
                duration4
            }
            duration5 >= duration2
                    && duration5 >= duration3
                    && duration5 >= duration1
                    && duration5 >= duration4 -> {
                duration5
            }
            else -> {
                0
            }
        }
    }

    /**
     * Makes the same choice over the five positions, each cut to Int before the comparison.
     */
    private fun getMaxAudioPosition(): Int {

        val position1 = recorder.position1.toInt()
        val position2 = recorder.position2.toInt()
        val position3 = recorder.position3.toInt()
        val position4 = recorder.position4.toInt()
        val position5 = recorder.position5.toInt()

        return when {
            position1 >= position2
                    && position1 >= position3
                    && position1 >= position4
                    && position1 >= position5 -> {
                position1
            }
            position2 >= position1
                    && position2 >= position3
                    && position2 >= position4
                    && position2 >= position5 -> {
                position2
            }
            position3 >= position2
                    && position3 >= position1
                    && position3 >= position4
                    && position3 >= position5 -> {
                position3
            }
            position4 >= position2
                    && position4 >= position3
                    && position4 >= position1
                    && position4 >= position5 -> {
                position4
            }
            position5 >= position2
                    && position5 >= position3
                    && position5 >= position1
                    && position5 >= position4 -> {
                position5
            }
            else -> {
                0
            }
        }
    }

    /**
     * Seeks the player to progress, then shows that value on the clicked row's bar, while the time
     * text uses the position read back from the player.
     */
    fun onSongProgressChanged(clickedPosition: Int, progress: Int) {

        recorder.setPosition(progress)

        val max = getMaxAudioDuration()

        val current = getMaxAudioPosition()

        listSongUi[clickedSongPosition].progressSeekBar = progress
        listSongUi[clickedSongPosition].secondsLeft =
            "${GetTimePatternBySeconds(current / 1000)} / ${GetTimePatternBySeconds(max / 1000)}"

        view.setListSongsToAdapterByPosition(listSongUi, clickedSongPosition)

    }


}
