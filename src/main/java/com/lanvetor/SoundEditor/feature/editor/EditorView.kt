/*
 * Screen operations the editor presenter calls.
 */
package com.lanvetor.SoundEditor.feature.editor

interface EditorView {
    fun closeView(): Boolean
    fun setProjectName(projectName: String)
    fun setAdsVisible(isAdsVisible: Boolean)
}
