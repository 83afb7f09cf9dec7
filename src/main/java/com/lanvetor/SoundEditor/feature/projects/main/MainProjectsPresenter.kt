/*
 * Turns clicks on the projects screen into view calls. It remembers the active tab to route each
 * sort choice to that tab's list, switches lists on tab clicks, and shows or hides the premium
 * button and banner from the purchase state. The view is held only between onViewAttached and
 * onViewDetached, and every view call is null-safe, so calls while detached do nothing.
 */
package com.lanvetor.SoundEditor.feature.projects.main

import android.widget.LinearLayout
import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.data.logEvent
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.feature.projects.utils.SORT_BY_DATE
import com.lanvetor.SoundEditor.feature.projects.utils.SORT_BY_DURATION
import com.lanvetor.SoundEditor.feature.projects.utils.SORT_BY_NAME
import com.lanvetor.SoundEditor.feature.projects.utils.TAB_PROJECTS
import com.lanvetor.SoundEditor.feature.projects.utils.TAB_SONGS
import com.lanvetor.SoundEditor.feature.projects.utils.WITHOUT_SORT

class MainProjectsPresenter(
    private val repository: Repository,
    private val ecosystem: EcosystemRepository,
) {
    private var view: MainProjectsView? = null
    /**
     * Starts on the projects tab; changed by tab clicks and by setClickedTab.
     */
    private var clickedTab: Int = TAB_PROJECTS

    private fun toggleVisibilityPremiumView() {
        if (ecosystem.isProductPurchased()) {
            view?.hidePremiumButton()
            view?.hideContainerForBanner()
        } else {
            view?.showPremiumButton()
            view?.showContainerForBanner()
        }
    }

    fun onViewAttached(view: MainProjectsView) {
        this.view = view
    }

    fun onViewDetached() {
        this.view = null
    }

    fun onViewStarted(bannerContainer: LinearLayout) {
        ecosystem.setViewContainerForBanner(bannerContainer)
        toggleVisibilityPremiumView()
    }

    fun onClickWithoutSort() {
        sendSortOptions(WITHOUT_SORT)
    }

    fun onClickSortByDate() {
        sendSortOptions(SORT_BY_DATE)
    }

    fun onClickSortByName() {
        sendSortOptions(SORT_BY_NAME)
    }

    fun onClickSortByDuration() {
        sendSortOptions(SORT_BY_DURATION)
    }

    /**
     * Sorting follows the remembered tab: with songs active, sort by name sends SORT_BY_NAME to
     * the songs list. A tab value matching neither constant drops the key.
     */
    private fun sendSortOptions(key: Int) {
        when (clickedTab) {
            TAB_PROJECTS -> {
                view?.callChildProjectsListFragment(key)
            }
            TAB_SONGS -> {
                view?.callChildSongsListFragment(key)
            }
        }
    }

    fun onClickToolbarSettings() = view?.navigateToSettingsFragment()

    /**
     * Only records the offer place and logs the event; no view call or navigation happens here.
     */
    fun onClickToolbarPremium() {
        ecosystem.setOfferPlace("premium")
        logEvent("premium.button")
    }

    fun onClickTabLayout(clickedTab: Int) {
        this.clickedTab = clickedTab
        when (clickedTab) {
            TAB_PROJECTS -> {
                view?.navigateToProjectsListFragment()
            }
            TAB_SONGS -> {
                view?.navigateToSongsListFragment()
            }
        }
    }

    /**
     * Stores the tab without navigating, for syncing with a list the host already shows.
     */
    fun setClickedTab(clickedTab: Int) {
        this.clickedTab = clickedTab
    }

    fun onToolbarSortClicked() {
        view?.showSortLayout()
    }
}
