/*
 * Inflates the save-options sheet and wires its three rows; only save and export produce a result
 * for the parent fragment.
 */
package com.lanvetor.SoundEditor.presentation.editor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.utils.setResultToParentFragmentById

/**
 * Save and export hand the choice back to the editor under SAVE_KEY; the editor closes the sheet
 * itself.
 */
class SaveBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_save_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Runs from onViewCreated, so view is already inflated; each ?. call skips its listener if
     * that id is not in the layout.
     */
    private fun init() {
        view?.findViewById<TextView>(R.id.save_project)?.setOnClickListener { setResultToParentFragmentById("SAVE_KEY", "SAVE_PROJECT") }
        view?.findViewById<TextView>(R.id.export_project)?.setOnClickListener { setResultToParentFragmentById("SAVE_KEY", "EXPORT_PROJECT") }
        // Cancel only dismisses and sends nothing, so the editor receives no SAVE_KEY result.
        view?.findViewById<TextView>(R.id.cancel_project)?.setOnClickListener { dismiss() }
    }

}
