package com.lanvetor.SoundEditor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.superpoweredengine.MADPlayer
import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectSongUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import com.lanvetor.SoundEditor.utils.getPlayerById
import com.lanvetor.SoundEditor.utils.loadTrackToPlayerById
import com.lanvetor.SoundEditor.utils.stopAllPlayers
import org.junit.After
import java.io.File

/**
 * What the tests of the editor and of the screens it opens share: a project opened in the editor
 * from the projects list, and the process-wide players reset.
 */
abstract class EditorScreenTest : AppTest() {
    protected fun track(id: Int): View = view(listOf(R.id.track_0, R.id.track_1, R.id.track_2, R.id.track_3, R.id.track_4)[id])

    /** The volume [id]'s player plays at. */
    protected fun volume(id: Int) = MADPlayer::class.java.getDeclaredField("volume").apply { isAccessible = true }.getFloat(getPlayerById(id))

    /** A WAV of [ms] in the app's files, as an added track would be. */
    protected fun wav(name: String, ms: Int, amplitude: Int = 16384) = writeWav(File(app.filesDir, name), squareWave(ms, amplitude)).path

    /** Stores a project with these track files, starts the app and opens it from the projects list. */
    protected fun openEditor(vararg tracks: String, lengthSeconds: Int = 0) {
        val songs = MutableList(5) { ProjectSongUiEntity(songEffectUrl = tracks.getOrElse(it) { "" }, title = File(tracks.getOrElse(it) { "" }).name) }
        repository.saveProject(ProjectUiEntity(name = "Demo", lengthSeconds = lengthSeconds, listSongs = songs), object : CallbackDb {
            override fun onSuccess() {}
        })
        startApp()
        view<RecyclerView>(R.id.projects_list).findViewHolderForAdapterPosition(0)!!
            .itemView.requireViewById<View>(R.id.constraintLayout).performClick()
        idle()
    }

    /** The players are process-wide: the next test starts from none of this one's. */
    @After
    fun resetPlayers() {
        controller.pause().stop().destroy()
        stopAllPlayers()
        for (id in 0..4) {
            loadTrackToPlayerById(id, "")
            getPlayerById(id).setVolume(1f)
        }
    }
}
