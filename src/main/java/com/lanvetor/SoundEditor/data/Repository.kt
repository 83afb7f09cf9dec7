/*
 * Forwards project, song and function-asset calls to their stores, and current positions and the
 * tracks-loaded flag to SharedPref. Most methods delegate unchanged. Only the project UI reads
 * convert ProjectDbEntity into ProjectUiEntity through ProjectMapper, passing the requested
 * position along. Saves and deletes report completion through the caller's CallbackDb or
 * onSuccess, which the stores invoke.
 */
package com.lanvetor.SoundEditor.data

import android.content.res.AssetManager

import com.lanvetor.SoundEditor.data.db.ProjectRealm
import com.lanvetor.SoundEditor.data.db.SongRealm
import com.lanvetor.SoundEditor.data.preferences.SharedPref
import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.db_entity.ProjectDbEntity
import com.lanvetor.SoundEditor.domain.entity.db_entity.SongDbEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectSongUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity
import com.lanvetor.SoundEditor.domain.mapper.ProjectMapper
import com.lanvetor.SoundEditor.feature.editor.player.data.FunctionDataSource
import com.lanvetor.SoundEditor.feature.editor.player.entity.FunctionEntityAssets

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class Repository(
    private val shared: SharedPref,
    private val projectRealm: ProjectRealm,
    private val songRealm: SongRealm,
    private val assets: FunctionDataSource
) {

    /**
     * The caller supplies the AssetManager, so this class holds no Android context.
     */
    fun getListFunctions(assetManager: AssetManager): List<FunctionEntityAssets> =
        assets.getListFunctions(assetManager)

    fun getListProjects(): List<ProjectDbEntity> = projectRealm.getListProjects()

    fun getProjectByPosition(position: Int): ProjectDbEntity? = projectRealm.getProjectByPosition(position)

    /**
     * Each emission from the store's flow is mapped separately. A new ProjectMapper is created per
     * emission, and the same position is passed every time.
     */
    fun observeToProjectByPosition(position: Int): Flow<ProjectUiEntity?> =
        projectRealm.observeToProjectByPosition(position).map {
            ProjectMapper().getProjectUiByProjectDb(it, position)
        }

    /**
     * One-shot counterpart of observeToProjectByPosition. The possibly null project is handed
     * straight to the mapper.
     */
    fun getProjectUiByPosition(position: Int): ProjectUiEntity? {
        val project = projectRealm.getProjectByPosition(position)
        return ProjectMapper().getProjectUiByProjectDb(project, position)
    }

    fun saveProject(inputProject: ProjectUiEntity, callback: CallbackDb) =
        projectRealm.saveProject(inputProject, callback)

    fun saveProjectByPosition(
        projectUi: ProjectUiEntity,
        projectPosition: Int,
        callback: CallbackDb
    ) = projectRealm.saveProjectByPosition(projectUi, projectPosition, callback)

    fun deleteProjectByPosition(position: Int, callback: CallbackDb) =
        projectRealm.deleteProjectByPosition(position, callback)

    /**
     * track may be null. All five arguments pass unchanged to projectRealm, which decides when
     * onSuccess runs.
     */
    fun saveTrackAndDurationByIdAndProjectId(
        track: ProjectSongUiEntity?,
        duration: Int,
        trackId: Int,
        projectId: Int,
        onSuccess: () -> Unit
    ) = projectRealm.saveTrackAndDurationByIdAndProjectId(
        track,
        duration,
        trackId,
        projectId,
        onSuccess
    )

    /**
     * Unlike the other project saves, this one takes no callback, so callers get no completion
     * signal.
     */
    fun saveProjectNameByPosition(name: String?, projectPosition: Int) =
        projectRealm.saveProjectNameByPosition(name, projectPosition)

    fun getListSongs(): List<SongDbEntity> = songRealm.getListSongs()

    fun getSongByPosition(position: Int): SongDbEntity? = songRealm.getSongByPosition(position)

    fun saveSong(inputSong: SongUiEntity, callback: CallbackDb) =
        songRealm.saveSong(inputSong, callback)

    fun saveSongByPosition(inputSong: SongUiEntity, position: Int, callback: CallbackDb) =
        songRealm.saveSongByPosition(inputSong, position, callback)

    fun deleteSongByPosition(position: Int, callback: CallbackDb) =
        songRealm.deleteSongByPosition(position, callback)

    /**
     * Current project and song positions live in SharedPref, separate from the project and song
     * stores that the position-based methods query.
     */
    fun getProjectPosition() = shared.getProjectPosition()

    fun setProjectPosition(position: Int) {
        shared.setProjectPosition(position)
    }

    fun getSongPosition() = shared.getSongPosition()

    fun setSongPosition(position: Int) {
        shared.setSongPosition(position)
    }

    /**
     * The tracks-loaded flag is also kept in SharedPref and changes only through setTracksLoaded
     * here.
     */
    fun isTracksLoaded() = shared.isTracksLoaded()

    fun setTracksLoaded(isLoaded: Boolean) {
        shared.setTracksLoaded(isLoaded)
    }
}
