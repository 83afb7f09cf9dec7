/*
 * Declares the single callback that shows progress text in a dialog.
 */
package com.lanvetor.SoundEditor.presentation.export.progress

interface ProgressDialogView {
    fun setProgress(progress: String)
}
