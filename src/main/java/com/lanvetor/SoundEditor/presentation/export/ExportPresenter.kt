/*
 * Runs the export screen: onViewCreated stores the repository and view, loads the project at the
 * given position into a UI entity and registers a subscription listener, and title edits switch
 * the export button between inactive and active. Export mixes the project's tracks that have
 * viewType 1 into a new MP3 file and posts progress on the UI thread. When mixing ends, the date,
 * time and duration are stamped on the shared song, which is then saved through the repository.
 * Everything lives in one singleton object, so onViewCreated must run before export because
 * recorder is lateinit.
 */
package com.lanvetor.SoundEditor.presentation.export

import android.app.Activity
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.data.ads.AnalyticEvent
import com.lanvetor.SoundEditor.data.ads.PurchaseHelper
import com.lanvetor.SoundEditor.domain.RecorderJava
import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectSongUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity
import com.lanvetor.SoundEditor.domain.mapper.ProjectMapper
import com.lanvetor.SoundEditor.presentation.export.progress.ProgressDialogView
import com.lanvetor.audio_mixer.AudioMixer
import com.lanvetor.audio_mixer.input.GeneralAudioInput

import java.io.File
import java.io.IOException
import java.util.Calendar

object ExportPresenter {
    private lateinit var recorder: RecorderJava
    internal var exportView: ExportView? = null
    private var projectUiEntity: ProjectUiEntity? = null
    private var songPosition = -1
    /**
     * Shared song being built; a non-empty name is what allows export, and onClickToolbarCross
     * clears it so the next visit starts empty.
     */
    internal var song = SongUiEntity()
    internal var repository: Repository? = null
    internal var progressView: ProgressDialogView? = null
    fun onViewCreated(repository: Repository, view: ExportView, projectPosition: Int,
                      inputSongPosition: Int?,
                      context: Context, bannerContainer: LinearLayout?, activity: Activity
    ) {
        AnalyticEvent.goToScreen()
        repository.setBannerContainer(bannerContainer)
        this.repository = repository
        exportView = view
        view.initView()
        // A null position is stored as -1.
        this.songPosition = inputSongPosition ?: -1
        recorder = RecorderJava.getInstance(context)
        val projectDb = repository.getProjectByPosition(projectPosition)
        val projectMapper = ProjectMapper()
        if (projectDb != null)
            // When the lookup returns null, projectUiEntity keeps whatever value the object
            // already held.
            projectUiEntity = projectMapper.getProjectUiByProjectDb(projectDb, 0)
        // The button stays inactive until onSongTitleChanged receives non-empty text.
        view.showButtonExportInactive()
        setPurchaseListener(activity)
    }

    private fun setPurchaseListener(activity: Activity) {
        // Both callbacks write the subscription state to the repository, true or false.
        repository?.initPurchaseHelper(activity, object : PurchaseHelper.OnSubscriptionListener {
            override fun onSubscriptionPurchased() {
                repository?.setSubscriptionPurchased(true)
            }

            override fun onSubscriptionNotPurchased() {
                repository?.setSubscriptionPurchased(false)
            }
        })
    }

    fun onClickExport(context: Context, activity: FragmentActivity) {
        // An empty name blocks export and shows a hint instead.
        if (song.name!="") {
            exportView?.showProgressView()
            mixingAudio(context, activity, projectUiEntity?.listSongs)
        }
        else
            exportView?.showHintToast("Enter project name")
    }

    fun onClickToolbarCross() {
        song.name = ""
        exportView?.closeView()
    }

    fun onSongTitleChanged(inputSongTitle: CharSequence) {
        song.name = inputSongTitle.toString()
        if (song.name == "")
            exportView?.showButtonExportInactive()
        else
            exportView?.showButtonExportActive()
    }


    private fun mixingAudio(
        context: Context, activity: FragmentActivity,
        listSongs: List<ProjectSongUiEntity>?
    ) {

        // add audio files
        val fileUrlMp3 = recorder.getFileUrlMp3(context)
        val mixer = AudioMixer(fileUrlMp3)

        // The mixer writes to this same path, so onEnd can read the finished file's duration from
        // song.songPath.
        song.songPath = fileUrlMp3

        for (i in listSongs!!.indices) {
            // Only entries with viewType 1 are mixed, each read from its songEffectUrl file.
            if (listSongs[i].viewType == 1) {
                val uriSong = Uri.fromFile(File(listSongs[i].songEffectUrl))
                val inputSong = GeneralAudioInput(context, uriSong, null)
                mixer.addDataSource(inputSong)
            }

        }
        mixer.setMixingType(AudioMixer.MixingType.PARALLEL)

        mixer.setProcessingListener(object : AudioMixer.ProcessingListener {
            // Progress is a fraction, and toInt truncates, so 0.425 shows as "42 %"; the text is
            // posted to the UI thread before the view is touched.
            override fun onProgress(progress: Double) {
                activity.runOnUiThread {
                    progressView?.setProgress("${(progress * 100).toInt()} %")
                }
            }

            override fun onEnd() {
                activity.runOnUiThread {
                    val calendar = Calendar.getInstance()
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    // Calendar.MONTH counts from zero, so March is stored as 2.
                    val month = calendar.get(Calendar.MONTH)
                    // Calendar.HOUR_OF_DAY is the 24-hour field, so 14:30 stores hour 14.
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    val minute = calendar.get(Calendar.MINUTE)
                    song.day = day
                    song.month = month
                    song.hour = hour
                    song.minute = minute
                    // The metadata duration is in milliseconds, so "185000" gives 185; a file with no
                    // duration entry gives 0.
                    song.lengthForSort = (getDuration(song.songPath?:"").toIntOrNull() ?: 0)/1000
                    // Only success is handled: the repository's onClickLockExportMixDown runs,
                    // then the view closes and moves to the project list.
                    repository?.saveSong(song, object : CallbackDb {
                        override fun onSuccess() {
                            repository?.onClickLockExportMixDown()
                            exportView?.closeView()
                            exportView?.navigateToProjectListFragment()
                        }
                    })
                }
            }
        })
        try {
            // start must come before processAsync, which returns at once and reports through the
            // listener.
            mixer.start()
            mixer.processAsync()
        } catch (e: IOException) {
            // A failed start releases the mixer's resources and tells the user.
            mixer.release()
            exportView?.hideProgress()
            exportView?.showHintToast("The song could not be exported")
        }
    }

    /**
     * Returns the raw duration metadata in milliseconds, or an empty string when the key is
     * absent; the retriever is released before returning.
     */
    internal fun getDuration(audioFilePath: String): String {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(audioFilePath)
        val time: String =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: ""
        retriever.release()
        return time
    }

    /**
     * Until this registers a view, progress updates are dropped by the safe call.
     */
    fun onProgressViewCreated(view: ProgressDialogView) {
        progressView = view
    }
}
