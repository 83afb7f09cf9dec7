/*
 * Callbacks the presenter uses to drive the projects screen; navigation methods return Unit? so
 * implementations can return a null-safe NavController call directly.
 */
package com.lanvetor.SoundEditor.feature.projects.main

interface MainProjectsView {
    fun navigateToSettingsFragment(): Unit?
    fun navigateToProjectsListFragment(): Unit?
    fun navigateToSongsListFragment(): Unit?
    fun navigateToEditorFragment(): Unit?
    fun showProgress()
    fun callChildProjectsListFragment(sortedKey: Int)
    fun callChildSongsListFragment(sortedKey: Int)
    fun showSortLayout()
    fun showPremiumButton()
    fun hidePremiumButton()
    fun showContainerForBanner()
    fun hideContainerForBanner()
}
