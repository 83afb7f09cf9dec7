/*
 * Singleton that forwards the editor's dialog clicks to EditorView and keeps the project name
 * typed so far. onViewCreated must run before any click method, because view is lateinit and is
 * read unchecked.
 */
package com.lanvetor.SoundEditor.presentation.editor.dialog

import com.lanvetor.SoundEditor.presentation.editor.EditorView

object DialogPresenter {

    private lateinit var view: EditorView
    private var currentProjectPosition = 0
    private var currentSongPosition = 0
    private var projectName = ""

    fun onViewCreated(view: EditorView) {
        this.view = view
    }

    fun setProjectAndSongPosition(projectPosition: Int, songPosition: Int) {
        currentProjectPosition = projectPosition
        currentSongPosition = songPosition
    }

    fun onClickExportSong() {
        view.onClickExportSong()
    }

    fun onClickDeleteSong() {
        view.onClickDeleteSong()
    }

    fun onClickCancel() {
        view.hideBottomSheet()
    }

    fun onClickSaveProjectBottomSheet(){
        view.showDialogSaveProject()
    }

    fun onClickExportProject(){
        // Closes the sheet before the editor starts exporting.
        view.hideBottomSheet()
        view.onClickExportProject()
    }

    fun onClickSaveProject(){
        if(projectName == ""){

        }
        // Sends whichever name onProjectNameChanged stored last, or the initial value if it never
        // ran.
        view.onClickSaveProjectFromDialog(projectName)
    }

    fun onProjectNameChanged(s: CharSequence?){
        if(s.toString() == ""){

        }
        projectName = s.toString()
    }

}
