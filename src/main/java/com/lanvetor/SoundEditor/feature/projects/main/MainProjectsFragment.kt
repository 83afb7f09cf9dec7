/*
 * Hosts the projects screen: a two-tab bar over a nested nav host that shows either the projects
 * list or the songs list, plus a toolbar and a banner container. User actions go to
 * MainProjectsPresenter, which calls back through MainProjectsView to navigate, open the sort
 * popup, toggle premium views or pass a sort key to the visible list. Two NavControllers are kept:
 * the activity-wide one for settings and the editor, and the profile host one for switching lists.
 */
package com.lanvetor.SoundEditor.feature.projects.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.databinding.FragmentMainProjectsBinding
import com.lanvetor.SoundEditor.feature.editor.utils.pxFromDp
import com.lanvetor.SoundEditor.feature.projects.projects.ProjectsFragment
import com.lanvetor.SoundEditor.feature.projects.songs.SongsFragment
import com.lanvetor.SoundEditor.feature.projects.utils.TAB_PROJECTS
import com.lanvetor.SoundEditor.feature.projects.utils.TAB_SONGS
import com.lanvetor.SoundEditor.utils.hide
import com.lanvetor.SoundEditor.utils.hideBanner
import com.lanvetor.SoundEditor.utils.onTabSelected
import com.lanvetor.SoundEditor.utils.show
import com.lanvetor.SoundEditor.utils.showBanner

class MainProjectsFragment : Fragment(), MainProjectsView {
    private var _binding: FragmentMainProjectsBinding? = null
    /**
     * Non-null view binding; valid only between onCreateView and onDestroyView, and throws if read
     * outside that span.
     */
    private val binding get() = _binding!!
    private var globalNavController: NavController? = null
    private var localNavController: NavController? = null
    private var presenter: MainProjectsPresenter? = null


    /**
     * Finds the list shown in this fragment's nested nav host: the child manager's primary
     * navigation fragment is the host, and its first child is the current destination. A missing
     * host yields null, but a host with no children makes first() throw.
     */
    private fun getCurrentNavigationFragment(fragmentManager: FragmentManager): Fragment? =
        fragmentManager.primaryNavigationFragment
            ?.childFragmentManager?.fragments?.first()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMainProjectsBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter exists before initView tells it the restored tab; it is attached after,
        // so restoring the tab navigates nowhere.
        presenter = MainProjectsFactory().providePresenter(requireActivity().applicationContext)
        initView()
        presenter?.onViewAttached(this)
        // The global controller comes from the activity's main host and drives settings and
        // editor; the local one below comes from the profile host and drives tab switching.
        globalNavController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        localNavController = requireActivity().findNavController(R.id.nav_host_fragment_profile)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the banner container is re-registered and premium visibility
        // re-checked each time the screen comes back.
        presenter?.onViewStarted(binding.containerForBanner)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onViewDetached()
        _binding = null
        globalNavController = null
    }

    /**
     * Builds a fresh popup on each call; focusable plus outside-touchable with a transparent
     * background lets a tap outside dismiss it. It drops below the sort button, offset 16 dp
     * horizontally, and each option passes its choice to the presenter, then closes the popup.
     */
    private fun showSortWindow(anchorView: View) {
        val popupWindow = PopupWindow(requireContext()).apply {
            contentView = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_project_sort, null, false)
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        popupWindow.showAsDropDown(anchorView, pxFromDp(requireActivity().resources, 16F).toInt(), 0)
        popupWindow.contentView.findViewById<TextView>(R.id.without_sort)?.setOnClickListener {
            presenter?.onClickWithoutSort()
            popupWindow.dismiss()
        }
        popupWindow.contentView.findViewById<TextView>(R.id.sort_by_date)?.setOnClickListener {
            presenter?.onClickSortByDate()
            popupWindow.dismiss()
        }
        popupWindow.contentView.findViewById<TextView>(R.id.sort_by_name)?.setOnClickListener {
            presenter?.onClickSortByName()
            popupWindow.dismiss()
        }
        popupWindow.contentView.findViewById<TextView>(R.id.sort_by_length)?.setOnClickListener {
            presenter?.onClickSortByDuration()
            popupWindow.dismiss()
        }
    }

    private fun initView() = with(binding) {
        // Clearing first keeps tabs from doubling when the view is recreated. Projects is added
        // first and songs second, and TAB_PROJECTS and TAB_SONGS serve as getTabAt positions
        // below, so they must match this order.
        tabsProjects.removeAllTabs()
        val projectsTabText = resources.getString(R.string.projects_tab)
        val songsTabText = resources.getString(R.string.songs_tab)
        tabsProjects.addTab(
            tabsProjects.newTab().setText(projectsTabText)
        )
        tabsProjects.addTab(
            tabsProjects.newTab().setText(songsTabText)
        )

        // The selected position is passed straight to the presenter as the tab constant.
        tabsProjects.onTabSelected { tabPosition ->
            presenter?.onClickTabLayout(tabPosition)
        }

        // Syncs the selected tab and the presenter's remembered tab with the list the profile host
        // already shows: on songsListFragment the songs tab is selected and later sort choices go
        // to the songs list. Other destinations leave the presenter on its default.
        when (Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_profile).currentDestination?.id) {
            R.id.projectsListFragment -> {
                presenter?.setClickedTab(TAB_PROJECTS)
                binding.tabsProjects.getTabAt(TAB_PROJECTS)?.select()
            }
            R.id.songsListFragment -> {
                presenter?.setClickedTab(TAB_SONGS)
                binding.tabsProjects.getTabAt(TAB_SONGS)?.select()
            }
        }

        toolbarProfileEdit.settings.setOnClickListener {
            presenter?.onClickToolbarSettings()
        }
        toolbarProfileEdit.projectSort.setOnClickListener {
            presenter?.onToolbarSortClicked()
        }
        toolbarProfileEdit.premium.setOnClickListener {
            presenter?.onClickToolbarPremium()
        }
    }

    override fun navigateToSettingsFragment() = globalNavController?.navigate(R.id.settingsFragment)

    /**
     * Removes the projects list and anything above it before showing songs, so a tab switch
     * replaces the other list instead of stacking on it.
     */
    fun navigateToSongsListFragmentLocal() {
        localNavController?.popBackStack(
            R.id.projectsListFragment,
            true
        )
        localNavController?.navigate(R.id.songsListFragment)
    }

    /**
     * Mirror of the songs switch: pops the songs list inclusively, then shows the projects list.
     */
    fun navigateToProjectsListFragmentLocal() {
        localNavController?.popBackStack(
            R.id.songsListFragment,
            true
        )
        localNavController?.navigate(R.id.projectsListFragment)
    }

    override fun navigateToProjectsListFragment(): Unit? = navigateToProjectsListFragmentLocal()

    override fun navigateToSongsListFragment(): Unit? = navigateToSongsListFragmentLocal()

    override fun navigateToEditorFragment() = globalNavController?.navigate(R.id.editorFragment)

    override fun showProgress() = with(binding.progress) {
        root.show()
    }

    /**
     * Shows the progress overlay, then leaves for the editor through the global controller.
     */
    fun openProjectByPosition(): Unit = with(binding.progress) {
        root.show()
        navigateToEditorFragment()
    }

    /**
     * Passes the sort key on only when the visible child is a ProjectsFragment; any other child,
     * or none, makes the call do nothing.
     */
    override fun callChildProjectsListFragment(sortedKey: Int) {
        (getCurrentNavigationFragment(childFragmentManager) as? ProjectsFragment)?.run {
            onClickSortByKey(sortedKey)
        }
    }

    override fun callChildSongsListFragment(sortedKey: Int) {
        (getCurrentNavigationFragment(childFragmentManager) as? SongsFragment)?.run {
            onClickSortByKey(sortedKey)
        }
    }

    override fun showSortLayout() {
        showSortWindow(binding.toolbarProfileEdit.projectSort)
    }

    override fun showPremiumButton() {
        binding.toolbarProfileEdit.premium.show()
    }

    override fun hidePremiumButton() {
        binding.toolbarProfileEdit.premium.hide()
    }

    override fun showContainerForBanner() {
        binding.containerForBanner.showBanner(resources)
    }

    override fun hideContainerForBanner() {
        binding.containerForBanner.hideBanner()
    }
}
