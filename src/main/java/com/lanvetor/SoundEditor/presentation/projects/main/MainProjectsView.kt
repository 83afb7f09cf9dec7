/*
 * Calls the projects presenter makes on its screen: build the tabs and toolbar, navigate between
 * lists, settings and editor, show or hide the sort, premium and banner UI, and pass sort keys and
 * subscription state to child lists.
 */
package com.lanvetor.SoundEditor.presentation.projects.main

interface MainProjectsView {
    fun initView()
    fun navigateToSettingsFragment()
    fun navigateToSongsListFragment()
    fun navigateToProjectsListFragment()
    fun navigateToEditorFragment()
    fun callChildProjectsListFragment(sortedKey: Int)
    fun callChildSongsListFragment(sortedKey: Int)
    fun showSortLayout()
    fun hideSortLayout()
    fun showPremiumButton()
    fun hidePremiumButton()
    fun showContainerForBanner()
    fun hideContainerForBanner()
    fun callChildFragmentSubscriptionNotPurchased()
    fun callChildFragmentSubscriptionPurchased()
}
