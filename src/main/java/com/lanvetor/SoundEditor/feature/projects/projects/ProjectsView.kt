/*
 * Screen callbacks that ProjectsPresenter drives: project lists, empty-view and create-button
 * toggles, showing or hiding the rename dialog, and opening a project.
 */
package com.lanvetor.SoundEditor.feature.projects.projects

import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity

interface ProjectsView {
    fun initView()
    fun openProject(): Unit?
    fun setListProjectsToAdapter(projectsList: List<ProjectUiEntity>)
    fun showEmptyListView()
    fun hideEmptyListView()
    fun showButtonCreateProjectUnblocked()
    fun showButtonCreateProjectBlocked()
    fun showDialogChangeName(name: String)
    fun hideDialogChangeName()
}
