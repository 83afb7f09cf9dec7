package com.lanvetor.SoundEditor.feature.projects.main

import android.widget.LinearLayout
import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.data.logEvent
import com.lanvetor.SoundEditor.data.Repository

class MainProjectsPresenter(
    private val repository: Repository,
    private val ecosystem: EcosystemRepository,
) {
    private var view: MainProjectsView? = null
    /**
     * 0 means the projects tab and 1 the songs tab. It chooses which child list receives sort
     * requests.
     */
    private var clickedTab: Int = 0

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
        // The ecosystem keeps the current banner container. It is replaced on every start so it
        // never points at a destroyed view.
        ecosystem.setViewContainerForBanner(bannerContainer)
        toggleVisibilityPremiumView()
    }

    fun onClickWithoutSort() {
        sendSortOptions(0)
    }

    fun onClickSortByDate() {
        sendSortOptions(1)
    }

    fun onClickSortByName() {
        sendSortOptions(2)
    }

    fun onClickSortByDuration() {
        sendSortOptions(3)
    }

    /**
     * Key 0 means no sort, 1 date, 2 name, 3 duration. A clickedTab other than 0 or 1 sends
     * nothing.
     */
    private fun sendSortOptions(key: Int) {
        when (clickedTab) {
            0 -> {
                view?.callChildProjectsListFragment(key)
            }
            1 -> {
                view?.callChildSongsListFragment(key)
            }
        }
    }

    fun onClickToolbarSettings() = view?.navigateToSettingsFragment()

    fun onClickToolbarPremium() {
        // The offer place is set before the event is logged.
        ecosystem.setOfferPlace("premium")
        logEvent("premium.button")
    }

    fun onClickTabLayout(clickedTab: Int) {
        this.clickedTab = clickedTab
        when (clickedTab) {
            0 -> {
                view?.navigateToProjectsListFragment()
            }
            1 -> {
                view?.navigateToSongsListFragment()
            }
        }
    }

    fun setClickedTab(clickedTab: Int) {
        this.clickedTab = clickedTab
    }

    fun onToolbarSortClicked() {
        view?.showSortLayout()
    }
}
