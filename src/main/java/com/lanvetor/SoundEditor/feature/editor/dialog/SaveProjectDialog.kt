package com.lanvetor.SoundEditor.feature.editor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.databinding.DialogProjectNameBinding
import com.lanvetor.SoundEditor.utils.setResultToParentFragmentById

/**
 * Asks for the project's name, filled in from the PROJECT_NAME argument. Save hands the trimmed
 * name back to the editor under PROJECT_NAME_SAVE.
 */
class SaveProjectDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogProjectNameBinding.inflate(inflater, container, false).apply {
            projectNameTitle.setText(R.string.rename_project)
            projectName.setText(arguments?.getString("PROJECT_NAME"))
            save.setOnClickListener {
                setResultToParentFragmentById("PROJECT_NAME_SAVE", projectName.text.toString().trim())
                dismiss()
            }
            cancel.setOnClickListener { dismiss() }
        }.root
}
