package com.lanvetor.SoundEditor.presentation.editor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvetor.SoundEditor.R

/**
 * Every option tap goes to the shared DialogPresenter, which forwards it to whichever EditorView
 * registered last.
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
        view?.findViewById<TextView>(R.id.textView_export_dialog_item_option_bottom_sheet)?.setOnClickListener { DialogPresenter.onClickExportSong() }
        view?.findViewById<TextView>(R.id.textView_delete_dialog_item_option_bottom_sheet)?.setOnClickListener { DialogPresenter.onClickDeleteSong() }
        view?.findViewById<TextView>(R.id.textView_cancel_dialog_item_option_bottom_sheet)?.setOnClickListener { DialogPresenter.onClickCancel() }
    }

}
