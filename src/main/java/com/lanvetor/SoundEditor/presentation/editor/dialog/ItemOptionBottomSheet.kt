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
 * Clear and export hand the choice back to the editor under OPTIONS_KEY. Clear closes the sheet
 * here; going to export closes it on the way.
 */
class ItemOptionBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_item_option_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fragment.view is already set by this point, so init can look up the inflated children.
        init()
    }

    private fun init(){
        // A missing id leaves that option without a listener instead of throwing.
        view?.findViewById<TextView>(R.id.export_track)?.setOnClickListener { setResultToParentFragmentById("OPTIONS_KEY", "EXPORT_SINGLE_ITEM") }
        view?.findViewById<TextView>(R.id.delete_track)?.setOnClickListener { setResultToParentFragmentById("OPTIONS_KEY", "CLEAR_TRACK"); dismiss() }
        view?.findViewById<TextView>(R.id.options_cancel)?.setOnClickListener { dismiss() }
    }

}
