/*
 * Screen that lists saved projects and acts as the passive view of a presenter. On activity
 * creation it builds the repository chain over the activity's private preferences and hands itself
 * to the presenter. The presenter then drives it through ProjectsListView callbacks: it fills the
 * adapter, toggles the empty state and the blocked create button, and shows or hides the rename
 * dialog. User input flows the other way: row callbacks, button clicks, and sort and subscription
 * calls are forwarded to the presenter unchanged.
 */
package com.lanvetor.SoundEditor.presentation.projects.projects_list

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.data.preferences.SharedPref
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import com.lanvetor.SoundEditor.presentation.projects.main.MainProjectsFragment

/**
 * Also serves as its own click listener for the create button and the rename dialog's buttons,
 * which onClick tells apart by view id.
 */
class ProjectsListFragment : Fragment(R.layout.fragment_projects_list), ProjectsListView, View.OnClickListener {
    private val adapter = ProjectsListAdapter()
    /**
     * Null until onActivityCreated; every forward uses ?. so calls made before then are dropped.
     */
    private var presenter: ProjectsListPresenter? = null
    /**
     * Built in initView, so showDialogChangeName and hideDialogChangeName must not run before it
     * or lateinit throws.
     */
    private lateinit var changeNameDialog : AlertDialog
    /**
     * The rename dialog's text field, read when Save is pressed.
     */
    private var inputFieldProjectName: EditText? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Preferences are scoped to the hosting activity, not to this fragment.
        val sharedPreferences = requireActivity().getPreferences(Context.MODE_PRIVATE)
        val dataSharedPref = SharedPref(sharedPreferences)
        val dataRepository = Repository(dataSharedPref)

        // The presenter is assigned before onViewCreated, so any view callback triggered during
        // that call can already forward clicks to it.
        presenter = ProjectsListPresenter(dataRepository, this)
        presenter?.onViewCreated()

    }

    /**
     * Reads view, so it must run after the fragment's view exists; it wires the dialog, the list
     * and the create button in one pass.
     */
    override fun initView() {
        changeNameDialog = AlertDialog.Builder(requireContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar).create()
        val inflater = LayoutInflater.from(requireContext())
        // Inflated without a parent because the dialog, not a container, owns this view.
        val dialog = inflater.inflate(R.layout.dialog_project_name, null,false)
        changeNameDialog.setView(dialog)
        // A transparent window lets the inflated layout's own background define how the dialog
        // looks.
        changeNameDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val title = dialog?.findViewById<TextView>(R.id.textView_save_project_dialog_title)
        // The title is fixed in code to the rename wording, replacing whatever text the layout
        // holds.
        title?.text = "Rename project"
        val saveButton = dialog?.findViewById<Button>(R.id.button_dialog_project_name_save)
        saveButton?.setOnClickListener(this)
        val cancelButton = dialog?.findViewById<Button>(R.id.button_dialog_project_name_cancel)
        cancelButton?.setOnClickListener(this)
        inputFieldProjectName = dialog?.findViewById<EditText>(R.id.editText_dialog_project_input_field)

        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView_projects_list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        // Row events go to the presenter with the adapter position; presenter is read at click
        // time, so the current instance is used.
        adapter.setListener(object : Listener {
            override fun onItemClick(position: Int) {
                presenter?.onClickProjectItem(position)
            }

            override fun onEditClick(position: Int) {
                presenter?.onClickProjectItemRename(position)
            }

            override fun onDeleteClick(position: Int) {
                presenter?.onClickProjectItemDelete(position)
            }
        })

        view?.findViewById<View>(R.id.imageButton_projects_list_new_project)?.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // Ids with no matching branch fall through and do nothing.
        when (v!!.id) {
            R.id.imageButton_projects_list_new_project -> {
                presenter?.onClickCreateProject()
            }
            R.id.button_dialog_project_name_save -> {
                // Passes the field's text as it is, or null if the field was not found.
                presenter?.onClickDialogSave(inputFieldProjectName?.text)
            }
            R.id.button_dialog_project_name_cancel -> {
                presenter?.onClickDialogCancel()
            }
        }
    }

    /**
     * The presenter pushes the full list, and the adapter redraws all rows.
     */
    override fun setListProjectsToAdapter(projectsList: List<ProjectUiEntity>) {
        adapter.setListProjects(projectsList)
    }

    /**
     * Not part of ProjectsListView; the sort key is forwarded unchanged.
     */
    fun onClickSortByKey(key: Int) {
        presenter?.onClickSortByKey(key)
    }

    override fun showDialogChangeName() {
        changeNameDialog.show()
    }

    override fun hideDialogChangeName() {
        changeNameDialog.dismiss()
    }


    override fun openProject(position: Int) {
        // Requires this fragment to sit in a NavHostFragment whose parent is a
        // MainProjectsFragment; otherwise the non-null cast throws.
        val navHost = parentFragment as NavHostFragment?
        val mainProjectsFragment = navHost?.parentFragment as MainProjectsFragment
        // Opening is delegated to the outer fragment by list position.
        mainProjectsFragment.openProjectByPosition(position)
    }

    /**
     * The empty-state views are looked up on each call, and any missing id is skipped by ?.
     */
    override fun showEmptyListView() {
        val textView = view?.findViewById<TextView>(R.id.textView_projects_list_empty)
        val imageView = view?.findViewById<ImageView>(R.id.imageView_projects_list_empty)

        textView?.visibility = View.VISIBLE
        imageView?.visibility = View.VISIBLE
    }

    override fun hideEmptyListView() {
        val textView = view?.findViewById<TextView>(R.id.textView_projects_list_empty)
        val imageView = view?.findViewById<ImageView>(R.id.imageView_projects_list_empty)

        textView?.visibility = View.GONE
        imageView?.visibility = View.GONE
    }

    /**
     * The blocked look uses the blocked background, shows the blocked icon and colors the label
     * with the primary color; showButtonCreateProjectUnblocked reverses all three changes.
     */
    override fun showButtonCreateProjectBlocked() {
        val button = view?.findViewById<ImageButton>(R.id.imageButton_projects_list_new_project)
        button?.setBackgroundResource(R.drawable.ic_blocked_button_create_project)
        val blockedIcon = view?.findViewById<ImageView>(R.id.imageView_projects_list_blocked_project_icon)
        blockedIcon?.visibility = View.VISIBLE
        val createProject = view?.findViewById<TextView>(R.id.textView_projects_list_create_project)
        createProject?.setTextColor(requireContext().resources.getColor(R.color.colorPrimary))
    }

    override fun showButtonCreateProjectUnblocked() {
        val button = view?.findViewById<ImageButton>(R.id.imageButton_projects_list_new_project)
        button?.setBackgroundResource(R.drawable.ic_unblocked_button_create_project)
        val blockedIcon = view?.findViewById<ImageView>(R.id.imageView_projects_list_blocked_project_icon)
        blockedIcon?.visibility = View.GONE
        val createProject = view?.findViewById<TextView>(R.id.textView_projects_list_create_project)
        createProject?.setTextColor(requireContext().resources.getColor(R.color.colorBlack))
    }

    /**
     * Forwarded unchanged; any change to the create button comes back through the view callbacks.
     */
    fun onSubscriptionPurchased() {
        presenter?.onSubscriptionPurchased()
    }

    fun onSubscriptionNotPurchased() {
        presenter?.onSubscriptionNotPurchased()
    }
}
