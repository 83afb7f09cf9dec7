/*
 * Drives the projects list screen. It loads projects from the repository into a cached UI list and
 * pushes that list, or sorted copies of it, to an attached ProjectsView. Project creation is
 * allowed only under a free-count or purchase check. onViewStarted must run before rename and
 * delete clicks, because those use positions into the cache. Each repository write reports back
 * through a CallbackDb, after which the list, empty layout and create button are refreshed.
 */
package com.lanvetor.SoundEditor.feature.projects.projects

import android.text.Editable
import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.data.logEvent
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.feature.projects.utils.SORT_BY_DATE
import com.lanvetor.SoundEditor.feature.projects.utils.SORT_BY_DURATION
import com.lanvetor.SoundEditor.feature.projects.utils.SORT_BY_NAME
import com.lanvetor.SoundEditor.feature.projects.utils.WITHOUT_SORT
import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectSongUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import com.lanvetor.SoundEditor.domain.mapper.ProjectMapper
import java.util.Calendar

/**
 * Compared with <=, so at zero only an empty project list allows creation without a purchase.
 */
internal const val NUMBER_OF_FREE_PROJECTS = 0

class ProjectsPresenter(private val repository: Repository, private val ecosystem: EcosystemRepository) {
    private val listProjectUi : MutableList<ProjectUiEntity> = mutableListOf()
    /**
     * Holds -1 until a rename dialog is opened; onClickDialogSave indexes the cache with it, so it
     * must follow onClickProjectItemRename.
     */
    private var view: ProjectsView? = null; private var positionRenameProject = -1
    fun onViewAttached(view: ProjectsView) {this.view = view; ecosystem.setOfferPlace("go.to.screen"); logEvent("go.to.screen")}
    fun onViewDetached() { view = null }
    fun onViewStarted() {fetchProjectsList(); toggleVisibilityEmptyLayout(); toggleButtonAddProject()}
    private fun fetchProjectsList() {
        val converter = ProjectMapper()
        val listProjectDb = repository.getListProjects()
        listProjectUi.clear()
        for (position in 0 until listProjectDb.size) {
            // A null mapping ends the loop and the whole method early, so the adapter is not
            // updated and the cache keeps only the items mapped before it.
            val uiItem = converter.getProjectUiByProjectDb(listProjectDb[position], position) ?: return
            listProjectUi.add(uiItem)
        }
        view?.setListProjectsToAdapter(listProjectUi)
    }
    private fun toggleVisibilityEmptyLayout() {
        if (listProjectUi.isEmpty()) view?.showEmptyListView()
        else if (listProjectUi.isNotEmpty()) view?.hideEmptyListView()
    }
    private fun toggleButtonAddProject() {
        if (isCreateProjectAvailable()) view?.showButtonCreateProjectUnblocked()
        else if (!isCreateProjectAvailable()) view?.showButtonCreateProjectBlocked()
    }
    private fun isCreateProjectAvailable(): Boolean {
        // Example: with no purchase, 0 projects gives 0 <= 0 and returns true, while 1 project
        // returns false.
        if ((listProjectUi.size <= NUMBER_OF_FREE_PROJECTS) || ecosystem.isProductPurchased()) return true
        return false
    }
    fun onClickCreateProject(defaultProjectName: String) {
        if (isCreateProjectAvailable()) {
            // Cleared here before a project is opened, as onClickProjectItem also does.
            repository.setTracksLoaded(false)
            createAndSaveNewProject(defaultProjectName) { position ->
                repository.setProjectPosition(position)
                view?.openProject()
            }
        }else{
            // When creation is locked, nothing is saved; only the offer place and an analytics
            // event are recorded.
            ecosystem.setOfferPlace("locked_project"); logEvent("add.new.project")
        }
    }
    fun onClickProjectItem(position: Int) {
        repository.setProjectPosition(position); repository.setTracksLoaded(false); view?.openProject()
    }
    fun onClickProjectItemRename(position: Int) {
        view?.showDialogChangeName(listProjectUi[position].name ?: ""); positionRenameProject = position
    }
    fun onClickProjectItemDelete(position: Int) {
        repository.deleteProjectByPosition(position,object: CallbackDb{
            // Refetching rebuilds the cache from the repository, so cached positions match the
            // list after the deletion.
            override fun onSuccess() { fetchProjectsList(); toggleVisibilityEmptyLayout(); toggleButtonAddProject() }
        })
    }
    fun onClickSortByKey(sortedKey: Int) {
        when (sortedKey) {
            WITHOUT_SORT -> view?.setListProjectsToAdapter(listProjectUi)
            // sortedBy returns a new list, so listProjectUi keeps repository order and
            // WITHOUT_SORT shows that order again.
            SORT_BY_DATE -> {val sortedList = listProjectUi.sortedBy { it.dateForSort }; view?.setListProjectsToAdapter(sortedList)}
            SORT_BY_NAME -> {val sortedList = listProjectUi.sortedBy { it.name }; view?.setListProjectsToAdapter(sortedList)}
            SORT_BY_DURATION -> {val sortedList = listProjectUi.sortedBy { it.lengthSeconds }; view?.setListProjectsToAdapter(sortedList)}
        }
    }
    fun onClickDialogSave(inputProjectName: Editable?) {
        // The cached item is renamed before saving, so the save sends the updated entity for the
        // same position.
        listProjectUi[positionRenameProject].name = inputProjectName.toString(); view?.hideDialogChangeName()
        repository.saveProjectByPosition(listProjectUi[positionRenameProject], positionRenameProject, object : CallbackDb {
            override fun onSuccess() {fetchProjectsList(); toggleVisibilityEmptyLayout(); toggleButtonAddProject() }
        })
    }
    fun onClickDialogCancel(): Unit? = view?.hideDialogChangeName()
    private fun createAndSaveNewProject(defaultProjectName: String, onSuccess: (Int) -> Unit) {
        val newItem = ProjectUiEntity()
        newItem.listSongs =  mutableListOf()
        newItem.name = defaultProjectName
        // A new project starts with five empty tracks.
        newItem.listSongs.add(ProjectSongUiEntity.emptyTrack())
        newItem.listSongs.add(ProjectSongUiEntity.emptyTrack())
        newItem.listSongs.add(ProjectSongUiEntity.emptyTrack())
        newItem.listSongs.add(ProjectSongUiEntity.emptyTrack())
        newItem.listSongs.add(ProjectSongUiEntity.emptyTrack())
        val calendar = Calendar.getInstance()
        // MONTH is zero-based, so 3 PM in January stores month 0, hour 15.
        val day = calendar[Calendar.DAY_OF_MONTH]; val month = calendar[Calendar.MONTH]; val hours = calendar[Calendar.HOUR_OF_DAY]; val mins = calendar[Calendar.MINUTE]
        newItem.day = day; newItem.month = month; newItem.hour = hours; newItem.minute = mins
        repository.saveProject(newItem, object : CallbackDb {
            // The new project is taken to be last in the reloaded list: with 3 saved before, size
            // 4 gives position 3.
            override fun onSuccess() { val listProject = repository.getListProjects(); onSuccess(listProject.size - 1) }
        })
    }
}
