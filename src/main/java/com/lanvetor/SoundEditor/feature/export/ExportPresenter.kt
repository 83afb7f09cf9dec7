/*
 * Runs an export screen: when a view attaches it loads the current project, and it keeps the
 * export button active only while the title field holds text. On export it mixes either every
 * track's effect file or the single track at the stored song position into a new MP3 file. Mixing
 * runs asynchronously; progress and completion are posted to mixState, while a failure to start is
 * reported to the view directly. saveSound stamps the song with the current date, time and a sort
 * length, then saves it and closes the view on success.
 */
package com.lanvetor.SoundEditor.feature.export

import android.content.Context
import android.net.Uri
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.data.logEvent
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectSongUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity
import com.lanvetor.SoundEditor.domain.mapper.ProjectMapper
import com.lanvetor.SoundEditor.utils.getFileUrlMp3
import com.lanvetor.SoundEditor.utils.getPlayerById
import com.lanvetor.audio_mixer.AudioMixer
import com.lanvetor.audio_mixer.AudioMixer.MixingType
import com.lanvetor.audio_mixer.AudioMixer.ProcessingListener
import com.lanvetor.audio_mixer.input.GeneralAudioInput
import java.io.File
import java.io.IOException
import java.util.Calendar

class ExportPresenter(
    private val repository: Repository,
    private val ecosystem: EcosystemRepository,
) {

    private var view: ExportView? = null
    /**
     * Null until onViewAttached finds a project; while null, export mixes nothing and the saved
     * sort length stays null.
     */
    private var projectUiEntity: ProjectUiEntity? = null
    /**
     * One song record is reused: its name follows the title field, its path is set when mixing
     * starts, and saveSound fills in the timestamp.
     */
    private var song: SongUiEntity = SongUiEntity()

    /**
     * Written with postValue so the mixer's listener can update it from a background thread.
     */
    private var _mixState: MutableLiveData<MixState> = MutableLiveData()
    val mixState: LiveData<MixState> = _mixState

    fun onViewAttached(view: ExportView) {
        this.view = view
        ecosystem.setOfferPlace("go.to.screen")
        logEvent("go.to.screen")

        // If no project is found, projectUiEntity keeps whatever value it already had.
        val projectDbEntity = repository.getProjectByPosition(repository.getProjectPosition())
        val mapper = ProjectMapper()
        projectDbEntity?.let { entity ->
            projectUiEntity = mapper.getProjectUiByProjectDb(entity, 0)
        }
        view.showButtonExportInactive()
    }

    fun onViewDetached() {
        this.view = null
    }

    fun onViewStarted(bannerContainer: LinearLayout) {
        ecosystem.setViewContainerForBanner(bannerContainer)
    }

    fun onClickExport(context: Context) {
        // With an empty title the user only gets a hint, and no mixing starts.
        val isNameEmpty = song.name.isNullOrEmpty()
        if (isNameEmpty) {
            view?.hideProgress()
            view?.showHintToast(R.string.enter_project_name)
        } else {
            prepareTracksForMixing(context)
        }
    }

    private fun prepareTracksForMixing(context: Context) {
        view?.hideKeyboard()
        val isMixAll = isMixAllTracks()
        if (isMixAll) {
            mixingAudio(context, projectUiEntity?.listSongs)
        } else {
            val songPosition = repository.getSongPosition()
            // The stored position indexes the project's song list; a missing project leads to no
            // mix and no message.
            projectUiEntity?.listSongs?.get(songPosition)?.let { songUiEntity ->
                mixingAudio(context, listOf(songUiEntity))
            }
        }
    }

    // A song position of -1 means the whole project is exported
    private fun isMixAllTracks() = (repository.getSongPosition() == -1)

    fun onClickToolbarCross() {
        view?.showProgressView()
        // Clearing the name means a later export click shows the enter-name hint until a new title
        // is typed.
        song.name = ""
        view?.closeView()
    }

    fun onSongTitleChanged(inputSongTitle: CharSequence?) {
        song.name = inputSongTitle.toString()
        // Typing text enables export, and deleting all of it disables export again.
        val isNameValid = !song.name.isNullOrEmpty()
        if (isNameValid) {
            view?.showButtonExportActive()
        } else {
            view?.showButtonExportInactive()
        }
    }

    private fun mixingAudio(context: Context, listSongs: List<ProjectSongUiEntity>?) {
        // A null list ends the export without hiding the progress view.
        listSongs ?: return
        val fileUrlMp3 = getFileUrlMp3(context)
        val mixer = AudioMixer(fileUrlMp3)
        song.songPath = fileUrlMp3
        for (i in listSongs.indices) {
            // Tracks with an empty effect path are skipped; for example, three tracks with one
            // empty path give two mixer inputs.
            if (listSongs[i].songEffectUrl.isNotEmpty()) {
                val uri = Uri.fromFile(File(listSongs[i].songEffectUrl))
                mixer.addDataSource(GeneralAudioInput(context, uri, null))
            }
        }
        mixer.setMixingType(MixingType.PARALLEL)
        mixer.setProcessingListener(object : ProcessingListener {
            override fun onProgress(progress: Double) {
                // toInt truncates, so 0.999 shows as 99%.
                val strProgress = (progress * 100).toInt().toString() + "%" //0.20 -> 20%
                _mixState.postValue(MixState.Progress(strProgress))
            }

            override fun onEnd() {
                ecosystem.setOfferPlace("export")
                logEvent("export.mixdown")
                _mixState.postValue(MixState.End)
            }
        })
        // Only an IOException from start or processAsync is caught here; the mixer is then
        // released and the user sees the export-failed hint.
        try {
            mixer.start()
            mixer.processAsync()
        } catch (e: IOException) {
            mixer.release()
            view?.hideProgress()
            view?.showHintToast(R.string.export_failed)
        }
    }

    fun saveSound() {
        val calendar = Calendar.getInstance()
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Calendar.MONTH is zero-based, so January is stored as 0.
        val month = calendar[Calendar.MONTH]
        // Calendar.HOUR_OF_DAY is the 24-hour field, 0–23.
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val min = calendar[Calendar.MINUTE]
        try {
            song.let {
                it.day = day
                it.month = month
                it.hour = hour
                it.minute = min
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stays null when no project was loaded. One exported track keeps its own length.
        song.lengthForSort = if (isMixAllTracks()) projectUiEntity?.lengthSeconds
        else getPlayerById(repository.getSongPosition()).durationMs.toInt() / 1000
        // Only onSuccess is overridden here, and it closes the screen.
        repository.saveSong(song, object : CallbackDb {
            override fun onSuccess() {
                view?.closeView()
            }
        })
    }

}
