/*
 * Shows the project list and serves as the ProjectsView for a ProjectsPresenter. User actions such
 * as opening, renaming, deleting, creating, sorting and the rename dialog's buttons go to the
 * presenter. The presenter calls back to fill the list, toggle the empty-state views, switch the
 * create button between its blocked and unblocked looks, and show or hide the rename dialog. On
 * each view creation the fragment makes a presenter, attaches itself and then builds its views.
 * Every resume calls onViewStarted, and onDestroyView detaches the presenter before the binding is
 * cleared. Opening a project is handed to the MainProjectsFragment two levels up.
 */
package com.lanvetor.SoundEditor.feature.projects.projects

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.databinding.FragmentProjectsListBinding
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import com.lanvetor.SoundEditor.feature.projects.main.MainProjectsFragment
import com.lanvetor.SoundEditor.utils.hide
import com.lanvetor.SoundEditor.utils.show

class ProjectsFragment :
    Fragment(),
    ProjectsView {
    /**
     * A new presenter is made each time the view is created.
     */
    private var presenter: ProjectsPresenter? = null
    private var _binding: FragmentProjectsListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    private var adapter: ProjectsAdapter? = null
    /**
     * Assigned in initView, which onViewCreated always runs, so it exists before any show or
     * dismiss call here.
     */
    private lateinit var changeNameDialog: AlertDialog
    private var inputName: EditText? = null
    /**
     * This fragment must sit in a NavHostFragment whose parent is a MainProjectsFragment; anywhere
     * else the cast throws.
     */
    private fun parent(): MainProjectsFragment {
        return (parentFragment as NavHostFragment?)?.parentFragment as MainProjectsFragment
    }
    override fun openProject() {
        parent().openProjectByPosition()
    }
    //region override fun onCreateView(), onDestroyView()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProjectsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ProjectsFactory().providePresenter(requireActivity().applicationContext)
        // The presenter is attached before initView, so the listeners set up there already have a
        // presenter to call.
        presenter?.onViewAttached(this)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        presenter?.onViewStarted()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onViewDetached()
        // The rename dialog belongs to this view and would outlive it if left open.
        changeNameDialog.dismiss()
        _binding = null
    }
    //endregion
    override fun initView() {
        // Rebuilt with each new view so it uses the current context.
        changeNameDialog = AlertDialog.Builder(
            requireContext(),
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar
        ).create()
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_project_name, null, false)
        changeNameDialog.setView(dialogView)
        // The transparent window lets the dialog layout's own background show instead of the
        // theme's.
        changeNameDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Brings up the keyboard when the dialog opens.
        changeNameDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        inputName = dialogView.findViewById(R.id.project_name)
        inputName?.setSelectAllOnFocus(true)
        inputName?.requestFocus()
        dialogView.findViewById<TextView?>(R.id.project_name_title)?.text =
            resources.getString(R.string.rename_project)
        dialogView.findViewById<Button?>(R.id.save)?.setOnClickListener {
            // The raw editable text, which may be null, goes to the presenter to check and save.
            presenter?.onClickDialogSave(inputName?.text)
        }
        dialogView.findViewById<Button?>(R.id.cancel)?.setOnClickListener {
            presenter?.onClickDialogCancel()
        }
        // The adapter reports the position on screen, which after a sort is not the stored one;
        // each project's id is its stored position.
        fun storedPosition(position: Int) = adapter?.projectsList?.get(position)?.id ?: position
        adapter = ProjectsAdapter(
            { position -> presenter?.onClickProjectItem(storedPosition(position)) },
            { position -> presenter?.onClickProjectItemRename(storedPosition(position)) },
            { position -> presenter?.onClickProjectItemDelete(storedPosition(position)) }
        )
        binding.projectsList.adapter = adapter
        binding.backgroundCreateProject.setOnClickListener {
            // The default name is read from resources on each click, so it follows the current
            // locale.
            val defaultName = resources.getString(R.string.default_project_name)
            presenter?.onClickCreateProject(defaultName)
        }
    }

    override fun setListProjectsToAdapter(projectsList: List<ProjectUiEntity>) {
        // A fresh mutable copy goes through the adapter's setter, which refreshes the whole list.
        adapter?.projectsList = projectsList.toMutableList()
    }

    /**
     * Returns null when no presenter exists yet.
     */
    fun onClickSortByKey(key: Int): Unit? {
        return presenter?.onClickSortByKey(key)
    }

    /**
     * Selecting all the text means the first keystroke replaces the old name.
     */
    override fun showDialogChangeName(name: String) {
        inputName?.setText(name)
        inputName?.selectAll()
        changeNameDialog.show()
    }
    override fun hideDialogChangeName() {
        changeNameDialog.dismiss()
    }
    override fun showEmptyListView() {
        show(binding.textEmptyContent)
        show(binding.imageEmptyContent)
    }
    override fun hideEmptyListView() {
        hide(binding.textEmptyContent)
        hide(binding.imageEmptyContent)
    }

    /**
     * The blocked look is a different background, a visible lock icon and primary-colored text;
     * the unblocked look below undoes all three.
     */
    override fun showButtonCreateProjectBlocked() {
        binding.backgroundCreateProject.setBackgroundResource(R.drawable.blocked_create_project)
        show(binding.blockedProjectIcon)
        binding.textCreateProject.setTextColor(resources.getColor(R.color.colorPrimary))
    }

    override fun showButtonCreateProjectUnblocked() {
        binding.backgroundCreateProject.setBackgroundResource(R.drawable.unblocked_create_project)
        hide(binding.blockedProjectIcon)
        binding.textCreateProject.setTextColor(resources.getColor(R.color.colorBlack))
    }
}
