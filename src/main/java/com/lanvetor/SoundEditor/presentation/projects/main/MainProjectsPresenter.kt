/*
 * Holds the projects screen's state and turns fragment events into MainProjectsView calls.
 * onViewCreated must run first: it gives the banner container to the repository, builds the view,
 * applies the stored subscription state, then registers a purchase listener. That listener writes
 * the new state to the repository and applies it again. Sort choices go to whichever list the
 * current tab shows, and opening a project is checked against subscription state before the editor
 * opens.
 */
package com.lanvetor.SoundEditor.presentation.projects.main

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.LinearLayout
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.data.ads.PurchaseHelper
import com.lanvetor.SoundEditor.utils.Constants

class MainProjectsPresenter(
    private val repository: Repository,
    private val view: MainProjectsView
) {

    /**
     * Set by onClickTabLayout and read by callSort to choose which child list to sort.
     */
    private var clickedTab = Constants.TAB_PROJECTS
    /**
     * The view does not report whether the sort panel is visible, so this flag tracks it; starting
     * false means the first sort click shows the panel.
     */
    private var sortLayoutVisible = false
    /**
     * Cached from the repository so showProject can check it.
     */
    private var subscriptionPurchased = false

    fun onViewCreated(context: Context, bannerContainer: LinearLayout?, activity: Activity) {
        repository.bannerContainer = bannerContainer
        view.initView()
        // Runs after initView because it uses the premium button that initView looks up.
        togglePremiumButton()
        setPurchaseListener(activity)
    }

    private fun togglePremiumButton() {
        // Always reads the repository flag again, so the value just written by the listener is
        // what gets applied.
        subscriptionPurchased = repository.isSubscriptionPurchased
        if(subscriptionPurchased) {
            view.hidePremiumButton()
            view.hideContainerForBanner()
            view.callChildFragmentSubscriptionPurchased()
        }
        else {
            view.showPremiumButton()
            view.showContainerForBanner()
            view.callChildFragmentSubscriptionNotPurchased()
        }
    }

    private fun setPurchaseListener(activity: Activity) {
        repository.initPurchaseHelper(activity, object : PurchaseHelper.OnSubscriptionListener{
            override fun onSubscriptionPurchased() {
                Log.d("TAG", "onSubscriptionPurchased()")

                subscriptionPurchased = true
                repository.isSubscriptionPurchased = true
                togglePremiumButton()
            }

            override fun onSubscriptionNotPurchased() {
                Log.d("TAG", "onSubscriptionNotPurchased()")

                subscriptionPurchased = false
                repository.isSubscriptionPurchased = false
                togglePremiumButton()
            }
        })
    }


    fun onClickToolbarSort() {
        if(sortLayoutVisible) view.hideSortLayout()
        else view.showSortLayout()
        sortLayoutVisible = !sortLayoutVisible
    }

    // Sort keys: 0 - without sort, 1 - by date, 2 - by name, 3 - by duration
    fun onClickWithoutSort() { callSort(Constants.WITHOUT_SORT) }
    fun onClickSortByDate() { callSort(Constants.SORT_BY_DATE) }
    fun onClickSortByName() { callSort(Constants.SORT_BY_NAME) }
    fun onClickSortByDuration() { callSort(Constants.SORT_BY_DURATION)}

    private fun callSort(key: Int) {
        // Toggling here closes the panel, which is open whenever one of its options can be tapped.
        onClickToolbarSort()
        when(clickedTab) {
            Constants.TAB_PROJECTS -> view.callChildProjectsListFragment(key)
            Constants.TAB_SONGS -> view.callChildSongsListFragment(key)
        }
    }


    fun onClickToolbarSettings() {
        view.navigateToSettingsFragment()
    }

    fun onClickToolbarPremium() {
        repository.onClickLockPremiumButton()
    }


    fun onClickTabLayout(clickedTab: Int) {
        this.clickedTab = clickedTab
        // Values other than the two tab constants store the tab but navigate nowhere.
        when(clickedTab) {
            Constants.TAB_PROJECTS -> view.navigateToProjectsListFragment()
            Constants.TAB_SONGS -> view.navigateToSongsListFragment()
        }
    }

    fun showProject(position: Int) {
        val projectsCount = repository.listProjects.size
        // Example: position -1 with 2 projects and no subscription shows the lock and does not
        // navigate; with 0 projects, position -1 goes on to setProjectPosition(-1).
        if (position == -1 && projectsCount >= 1 && !subscriptionPurchased) {
            repository.onClickLockAddNewProject()
            return
        }
        repository.setProjectPosition(position)
        view.navigateToEditorFragment()
    }
}
