/*
 * Hosts the projects screen: a tab bar that switches between the projects and songs lists inside a
 * nested navigation host, a toolbar with settings, sort and premium buttons, a sort panel and a
 * banner container. After asking for runtime permissions, onActivityCreated builds
 * MainProjectsPresenter, and every click is passed on to it. The presenter answers through
 * MainProjectsView to navigate, show or hide panels, and forward sort keys or subscription state
 * to the child list currently shown. Child lists are reached through the nested host's primary
 * navigation fragment.
 */
package com.lanvetor.SoundEditor.presentation.projects.main

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import com.google.android.material.tabs.TabLayout
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.data.preferences.SharedPref
import com.lanvetor.SoundEditor.presentation.projects.projects_list.ProjectsListFragment
import com.lanvetor.SoundEditor.presentation.projects.songs_list.SongsListFragment
import com.lanvetor.SoundEditor.utils.Constants
import com.lanvetor.SoundEditor.utils.DpConverter

class MainProjectsFragment : Fragment(R.layout.fragment_main_projects), View.OnClickListener,
    MainProjectsView {

    /**
     * Created in onActivityCreated; the tab listener and click handler use it null-safely.
     */
    private var presenter: MainProjectsPresenter? = null
    private var layoutSort: View? = null
    private var buttonPremium: ImageView? = null

    /**
     * Returns the first child of the primary navigation fragment, which is the list fragment
     * currently shown in the nested host; first() throws if that host holds no fragments.
     */
    private fun getCurrentNavigationFragment(fragmentManager: FragmentManager): Fragment? {
        return fragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.first()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        checkPermission()

        // The repository is built on this activity's private preferences.
        val sharedPref = SharedPref(requireActivity().getPreferences(Context.MODE_PRIVATE))
        val repository = Repository(sharedPref)
        // The presenter is assigned before onViewCreated runs, so a tab select() fired inside
        // initView already reaches it.
        presenter = MainProjectsPresenter(repository, this)
        val bannerContainer = view?.findViewById<LinearLayout>(R.id.linearLayout_container_for_banner)
        presenter?.onViewCreated(requireContext(), bannerContainer, requireActivity())

    }


    /**
     * Checks permissions in array order; at the first one not granted it requests the whole array
     * in one call with request code 0, then stops checking.
     */
    private fun checkPermission() {
        val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
        )
        permissions.forEach {
            val permissionState = ContextCompat.checkSelfPermission(requireActivity(), it)
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(requireActivity(), permissions, 0)
                return
            }
        }
    }

    override fun initView() {
        val tabLayoutProjects = view?.findViewById<TabLayout>(R.id.tabs_projects)
        // Clears tabs left from an earlier call so the two fixed tabs are not added twice.
        tabLayoutProjects?.removeAllTabs()
        tabLayoutProjects?.addTab(tabLayoutProjects.newTab().setText("Projects"))
        tabLayoutProjects?.addTab(tabLayoutProjects.newTab().setText("Songs"))
        tabLayoutProjects?.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    presenter?.onClickTabLayout(tabLayoutProjects.selectedTabPosition)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            }
        )

        // Programmatically select the tab based on current fragment
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_profile)
        // TabLayout already selects the first added tab, so selecting tab 0 fires no event.
        // Selecting tab 1 fires onTabSelected, which sets the presenter's clickedTab to 1; the
        // songs list already shown is not opened again.
        when (navController.currentDestination?.id) {
            R.id.projectsListFragment -> tabLayoutProjects?.getTabAt(Constants.TAB_PROJECTS)?.select()
            R.id.songsListFragment -> tabLayoutProjects?.getTabAt(Constants.TAB_SONGS)?.select()
            else -> {}
        }


        val toolbar = view?.findViewById<View>(R.id.toolbar_profile_edit)
        toolbar?.findViewById<ImageButton>(R.id.imageButton_toolbar_projects_settings)
            ?.setOnClickListener(this)
        toolbar?.findViewById<ImageButton>(R.id.imageButton_toolbar_projects_sort)
            ?.setOnClickListener(this)

        // Kept in a field because the presenter shows or hides it whenever subscription state
        // changes.
        buttonPremium = toolbar?.findViewById(R.id.imageButton_toolbar_projects_premium)
        buttonPremium?.setOnClickListener(this)


        // Kept in a field so showSortLayout and hideSortLayout can change its visibility later.
        layoutSort = view?.findViewById(R.id.main_project_layout_sort)
        layoutSort?.findViewById<TextView>(R.id.textView_without_sort)?.setOnClickListener(this)
        layoutSort?.findViewById<TextView>(R.id.textView_sort_by_date)?.setOnClickListener(this)
        layoutSort?.findViewById<TextView>(R.id.textView_sort_by_name)?.setOnClickListener(this)
        layoutSort?.findViewById<TextView>(R.id.textView_sort_by_length)?.setOnClickListener(this)

    }

    /**
     * Routes every registered toolbar and sort-panel click to the matching presenter handler;
     * other ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.imageButton_toolbar_projects_settings -> presenter?.onClickToolbarSettings()
            R.id.imageButton_toolbar_projects_sort -> presenter?.onClickToolbarSort()
            R.id.imageButton_toolbar_projects_premium -> presenter?.onClickToolbarPremium()
            R.id.textView_without_sort -> presenter?.onClickWithoutSort()
            R.id.textView_sort_by_date -> presenter?.onClickSortByDate()
            R.id.textView_sort_by_name -> presenter?.onClickSortByName()
            R.id.textView_sort_by_length -> presenter?.onClickSortByDuration()
        }
    }

    override fun navigateToSettingsFragment() {
        // Settings and the editor live in the activity's top-level host, not the nested host that
        // holds the lists.
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        navController.navigate(R.id.settingsFragment)
    }

    override fun navigateToSongsListFragment() {
        val navController =
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_profile)
        // Navigates only when songs is not already the destination, so no second copy is pushed.
        if (navController.currentDestination?.id != R.id.songsListFragment) navController.navigate(R.id.songsListFragment)
    }

    override fun navigateToProjectsListFragment() {
        val navController =
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_profile)
        // Unlike the songs case, this navigates even when the projects list is already shown.
        navController.navigate(R.id.projectsListFragment)
    }

    override fun navigateToEditorFragment() {
        val navController =
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        navController.navigate(R.id.editorFragment)
    }

    /**
     * Public entry point; the presenter may block position -1 and show the add-project lock
     * instead of opening the editor.
     */
    fun openProjectByPosition(position: Int) {
        presenter?.showProject(position)
    }


    override fun callChildProjectsListFragment(sortedKey: Int) {
        // The cast throws if the shown child is not a ProjectsListFragment; the presenter calls
        // this only when its stored tab is projects.
        val currentFragment = getCurrentNavigationFragment(childFragmentManager)
        (currentFragment as ProjectsListFragment).onClickSortByKey(sortedKey)
    }

    override fun callChildSongsListFragment(sortedKey: Int) {
        // Same as the projects case, but the shown child must be a SongsListFragment.
        val currentFragment = getCurrentNavigationFragment(childFragmentManager)
        (currentFragment as SongsListFragment).onClickSortByKey(sortedKey)
    }

    override fun showSortLayout() {
        layoutSort?.visibility = View.VISIBLE
    }

    override fun hideSortLayout() {
        layoutSort?.visibility = View.GONE
    }

    override fun showPremiumButton() {
        Log.d("TAG", "showPremiumButton()")
        buttonPremium?.visibility = View.VISIBLE
    }

    override fun hidePremiumButton() {
        Log.d("TAG", "hidePremiumButton()")

        buttonPremium?.visibility = View.GONE
    }

    override fun showContainerForBanner() {
        val linear = view?.findViewById<LinearLayout>(R.id.linearLayout_container_for_banner)
        val lp = linear?.layoutParams as ConstraintLayout.LayoutParams
        // Gives the banner container a 70 dp height, converted to pixels for this device.
        lp.height = DpConverter.pxFromDp(requireContext().resources, 70f).toInt()
        linear.layoutParams = lp
    }

    override fun hideContainerForBanner() {
        val linear = view?.findViewById<LinearLayout>(R.id.linearLayout_container_for_banner)
        val lp = linear?.layoutParams as ConstraintLayout.LayoutParams
        // Shrinks the container to 1 dp instead of hiding it.
        lp.height = DpConverter.pxFromDp(requireContext().resources, 1f).toInt()
        linear.layoutParams = lp
    }

    override fun callChildFragmentSubscriptionNotPurchased() {
        try {
            // When the songs list is shown the cast fails and the notice is dropped, so only the
            // projects list gets it.
            val currentFragment = getCurrentNavigationFragment(childFragmentManager)
            (currentFragment as ProjectsListFragment).onSubscriptionNotPurchased()
        } catch (e: ClassCastException) {
        }
    }

    override fun callChildFragmentSubscriptionPurchased() {
        try {
            // Same as the not-purchased case: a ClassCastException skips the notice when the songs
            // list is shown.
            val currentFragment = getCurrentNavigationFragment(childFragmentManager)
            (currentFragment as ProjectsListFragment).onSubscriptionPurchased()
        } catch (e: ClassCastException) {
        }
    }
}
