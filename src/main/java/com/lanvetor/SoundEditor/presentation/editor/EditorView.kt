/*
 * Declares what an editor screen must do, so that a caller can drive it without touching views. It
 * covers showing and hiding the function list, banner, progress bar and dialogs, and switching the
 * player, stop, record, undo/redo, equalizer and function buttons between active and inactive
 * looks. It also places the time scale and amplitude image, and opens bottom sheets or other
 * screens. Each display state is its own no-argument method rather than one method with a flag.
 * The navigation and bottom-sheet methods take a project position and a song position.
 */
package com.lanvetor.SoundEditor.presentation.editor

import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.lanvetor.SoundEditor.domain.entity.assets_entity.FunctionEntityAssets
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectSongUiEntity

// view contract of the editor screen
interface EditorView {
    fun initView()
    fun showFunctionList()
    fun hideFunctionList()
    fun hidePremiumButton()
    /**
     * Undo and redo share one inactive method but have separate active ones, so turning both on
     * takes two calls.
     */
    fun showButtonUndoRedoInactive()
    fun showButtonUndoActive()
    fun showButtonRedoActive()
    fun showButtonPlayerPlay()
    fun showButtonPlayerPause()
    fun showButtonPlayerInactive()
    fun showButtonStopActive()
    fun showButtonStopInactive()
    fun showButtonRecordCircleActive()
    fun showButtonRecordCircleInactive()
    fun showButtonEqualizerInactive()
    fun showButtonEqualizerActive()
    fun showButtonOpenFunctionActive()
    fun showButtonOpenFunctionInactive()
    /**
     * The caller builds the transform applied to the time scale drawable.
     */
    fun setMatrixToTimeScale(inputMatrix: Matrix)
    fun setMarginToTimeLine(margin: Int)
    fun setDrawableToTimeScale(timeScaleDrawable: Drawable)
    fun setMarginToTimeLineButton(margin: Int)
    fun setImageAmplitude(imageAmplitude: BitmapDrawable)
    /**
     * Width and height are plain pixel-free Ints here; the implementer decides their unit.
     */
    fun setImageAmplitudeSize(amplitudeWidth: Int, amplitudeHeight: Int)
    fun setSecondsToSlider(seconds: String)
    fun closeView()
    fun showProgressBar()
    fun hideProgressBar()
    fun showDialogSaveProject()
    fun hideDialogSaveProject()
    fun showDialogButtonSaveInactive()
    fun showDialogButtonSaveActive()
    fun onClickSaveProjectFromDialog(projectName: String)
    fun setListSongToAdapter(songList: MutableList<ProjectSongUiEntity>)                    // editor song preview song list
    fun setListFunctionToAdapter(listFunction: MutableList<FunctionEntityAssets>)           // editor functions preview song list
    fun navigateToEqualizerFragment(projectPosition: Int, songPosition: Int)
    /**
     * Like setListSongToAdapter, but it also passes a position alongside the full list.
     */
    fun setListSongToAdapterByPosition(songList: MutableList<ProjectSongUiEntity>, position: Int)
    fun showSaveProjectBottomSheet(projectPosition: Int, songPosition: Int)
    fun showItemOptionBottomSheet(projectPosition: Int, songPosition: Int)
    fun navigateToExportFragment(projectPosition: Int, clickedSongPosition: Int)
    fun onClickExportProject()
    fun onClickExportSong()
    fun onClickDeleteSong()
    fun hideContainerForBanner()
    fun showContainerForBanner()
    fun showPremiumButton()
    fun setProjectNameToToolbar(projectName: String)
    fun hideBottomSheet()
    fun showToastProjectSavedSuccess(textToShow: String)
    fun importSong()
}
