package com.lanvetor.SoundEditor.presentation.editor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvetor.SoundEditor.R

/**
 * Save only asks the presenter to show the save dialog, while export mix-down hides the sheet
 * before exporting.
 */
class SaveBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_save_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after inflation so the lookups in init find the layout's children.
        init()
    }

    private fun init() {
        // An id not in the layout is skipped silently because of the null-safe calls.
        view?.findViewById<TextView>(R.id.textView_save_dialog_save_bottom_sheet)?.setOnClickListener { DialogPresenter.onClickSaveProjectBottomSheet() }
        view?.findViewById<TextView>(R.id.textView_export_mix_down_dialog_save_bottom_sheet)?.setOnClickListener { DialogPresenter.onClickExportProject() }
        view?.findViewById<TextView>(R.id.textView_cancel_dialog_save_bottom_sheet)?.setOnClickListener { DialogPresenter.onClickCancel() }
    }

}
