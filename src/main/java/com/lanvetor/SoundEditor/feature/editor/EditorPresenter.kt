/*
 * Drives the editor screen by holding the current project, keeping it in step with the repository
 * flow while a view is attached, and loading its five tracks into the shared Superpowered players
 * once. Views must be attached before the start and click handlers run, since each view call is
 * skipped while the view is null. Loading tracks also resets the shared EditorStateHandler values
 * for the new project.
 */
package com.lanvetor.SoundEditor.feature.editor

import android.util.Log
import android.widget.LinearLayout
import com.example.superpoweredengine.di.SuperpoweredFactory
import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.data.logEvent
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EditorPresenter(
    internal val repository: Repository,
    private val ecosystem: EcosystemRepository,
) {
    /**
     * Set by the repository flow and by initPlayers, and null before either runs.
     */
    var project: ProjectUiEntity? = null

    private var view: EditorView? = null

    fun onViewAttached(view: EditorView, viewScope: CoroutineScope) {
        this.view = view
        // The flow below updates project but never refreshes this name.
        view.setProjectName(project?.name ?: "")

        // Collection lasts as long as viewScope, so cancelling that scope stops updates to
        // project.
        viewScope.launch {
            repository.observeToProjectByPosition(repository.getProjectPosition())
                .onEach {
                    project = it
                }
                .collect()
        }
    }

    fun onViewDetached() {
        view = null
    }

    fun onViewStarted(bannerContainer: LinearLayout?) {
        ecosystem.setViewContainerForBanner(bannerContainer)
        view?.setAdsVisible(!ecosystem.isProductPurchased())
    }

    fun onBackClicked() {
        view?.closeView()
    }

    fun onPremiumClicked() {
        ecosystem.setOfferPlace("premium")
        logEvent("premium.button")
    }

    fun initPlayers() {
        ecosystem.setOfferPlace("go.to.screen")
        logEvent("go.to.screen")

        // The loaded flag lives in the repository, so later calls skip reloading until it is set
        // back to false.
        if (repository.isTracksLoaded()) {
            Log.d("EE", "ALL TRACKS ALREADY LOADED")
            return
        }
        Log.d("EE", "INIT")
        val project = repository.getProjectUiByPosition(repository.getProjectPosition())
        if (project != null) {
            this.project = project
            // Requires listSongs to hold at least five entries; entry i is loaded into player i.
            val song1 = project.listSongs[0].songEffectUrl
            val song2 = project.listSongs[1].songEffectUrl
            val song3 = project.listSongs[2].songEffectUrl
            val song4 = project.listSongs[3].songEffectUrl
            val song5 = project.listSongs[4].songEffectUrl

            SuperpoweredFactory.player0.load(song1, 0, 0, false)
            SuperpoweredFactory.player1.load(song2, 0, 0, false)
            SuperpoweredFactory.player2.load(song3, 0, 0, false)
            SuperpoweredFactory.player3.load(song4, 0, 0, false)
            SuperpoweredFactory.player4.load(song5, 0, 0, false)
            // The shared editor state outlives the screen: a newly opened project starts with no
            // track soloed or armed.
            EditorStateHandler.onSingleActiveById.value = -1
            EditorStateHandler.recordStateObserver.value = RecordState.TrackInactive.newInstance()
            EditorStateHandler.moveTimelineSliderToStart.value = true
            // Reached only when a project was found, so a null project leaves the flag false and
            // the next call tries again.
            repository.setTracksLoaded(true)
        }
    }

    fun onSaveProjectNameClicked(name : String?) {
        project?.name = name
        repository.saveProjectNameByPosition(name, repository.getProjectPosition())
        ecosystem.setOfferPlace("save_project")
        logEvent("save.progect")
    }

    fun onAllEffectClicked() {
        repository.setSongPosition(-1)
    }

    /**
     * Refuses export only when all five tracks lack an effect URL; otherwise it also sets the song
     * position to -1 as a side effect.
     */
    fun isAllowExportProject() : Boolean {
        val isAllEmpty = isAllTracksEmpty()
        if (isAllEmpty) {
            return false
        }
        repository.setSongPosition(-1)
        return true
    }

    private fun isAllTracksEmpty(): Boolean {
        // A null project makes every index count as empty; with only track 3 filled, all() returns
        // false and export is allowed.
        return (0..4).all { project?.listSongs?.get(it)?.songEffectUrl.isNullOrEmpty() }
    }
}
