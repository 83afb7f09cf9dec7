/*
 * Drives the effects screen: attaching a view loads the project at the stored project position and
 * shows the first effect's title, and starting it hands the banner container to ecosystem and sets
 * the banner and effect list from the purchase state. Taps on the list open effect panels, and
 * positions other than 0 are refused until the product is purchased. Saving renders each targeted
 * track through the engine into a new file, points the project and player at it, persists the
 * project, then resets effects and closes. A songPosition of -1 targets tracks 0–4. onViewAttached
 * must run before saving, because it loads projectUi.
 */
package com.lanvetor.SoundEditor.feature.equalizer

import android.content.Context
import android.widget.LinearLayout
import com.example.superpoweredengine.MADEngine
import com.example.superpoweredengine.di.SuperpoweredFactory
import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.data.logEvent
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import com.lanvetor.SoundEditor.utils.getFileUrl
import com.lanvetor.SoundEditor.utils.getPlayerById
import com.lanvetor.SoundEditor.utils.loadTrackToPlayerById

class EqualizerPresenter(
    private val repository: Repository,
    private val ecosystem: EcosystemRepository,
    private val engine: MADEngine
) {
    /**
     * Both positions are read once on first use and then cached for the presenter's lifetime, so
     * later repository changes are not seen here.
     */
    private val songPosition by lazy { repository.getSongPosition() }
    private val projectPosition by lazy { repository.getProjectPosition() }

    /**
     * Null after onViewDetached; every view call uses ?., so calls made then do nothing.
     */
    private var view: EqualizerView? = null
    /**
     * Flipped by onEffectsClicked and cleared when an effect is opened; it decides whether the
     * next tap shows or hides the list.
     */
    private var isEffectsListVisible = false

    /**
     * Set in loadContent; saveWithEffects returns early while it is null, and onDone is not called
     * then.
     */
    private var projectUi: ProjectUiEntity? = null

    fun onViewAttached(view: EqualizerView) {
        this.view = view

        loadContent()

        ecosystem.setOfferPlace("go.to.screen")
        logEvent("go.to.screen")
    }

    fun onViewDetached() {
        view = null
    }

    fun onViewStarted(bannerContainer: LinearLayout) {
        ecosystem.setViewContainerForBanner(bannerContainer)

        toggleVisibilityAdsView()

        toggleLockEffects()
    }

    private fun loadContent() {
        view?.hideListEffectsLayout()

        // This is the same entry that position 0 in onItemEffectClicked shows with the Equalizer
        // panel.
        view?.setTitle(EffectsStateHolder.effectsList[0].title)

        projectUi = repository.getProjectUiByPosition(projectPosition)
    }

    private fun toggleVisibilityAdsView() {
        val isAdsHide = ecosystem.isProductPurchased()

        if (isAdsHide) {
            view?.hideContainerForBanner()
        } else if (!isAdsHide) {
            view?.showContainerForBanner()
        }
    }

    private fun toggleLockEffects() {
        // The flag passed is the inverse of the purchase state, so an unpurchased user gets the
        // list built with true.
        view?.setListEffects(EffectsStateHolder.getEffectsList(!ecosystem.isProductPurchased()))
    }

    fun onCloseClicked() {
        resetAll()

        view?.closeView(projectPosition)
    }

    fun onSaveClicked(context: Context) {
        view?.showProgress()

        // For a purchased product, onDone runs from the save callback's onSuccess, so reset and
        // close wait for the database write; otherwise the view closes without resetAll.
        if (ecosystem.isProductPurchased()) {
            saveWithEffects(context) {
                resetAll()

                view?.closeView(projectPosition)
            }
        } else {
            // пока не сохраняем

            view?.closeView(projectPosition)
        }
    }

    fun onResetAllClicked() {
        resetAll()

        // clear() drops any previous content, so the published list is always 0 to 6, one entry
        // per position handled in onItemEffectClicked.
        val listUi = (EffectsStateHolder.resetFlow.value?.toMutableList() ?: arrayListOf()).apply {
            clear()

            add(0)
            add(1)
            add(2)
            add(3)
            add(4)
            add(5)
            add(6)
        }

        EffectsStateHolder.resetFlow.value = listUi
    }

    /**
     * Turns off all six effects and sets player volume back to 1.0. All five players are set when
     * every track is selected; otherwise only the selected track's player.
     */
    private fun resetAll() {
        SuperpoweredFactory.compressor.setEnabled(false)
        SuperpoweredFactory.echoEffect.setEnabled(false)
        SuperpoweredFactory.equalizerEffect.setEnabled(false)
        SuperpoweredFactory.lowPass.setEnabled(false)
        SuperpoweredFactory.flangerEffect.setEnabled(false)
        SuperpoweredFactory.getLowShelf().setEnabled(false)

        if (isSelectedAllTracks()) {
            SuperpoweredFactory.player0.setVolume(1.0f)
            SuperpoweredFactory.player1.setVolume(1.0f)
            SuperpoweredFactory.player2.setVolume(1.0f)
            SuperpoweredFactory.player3.setVolume(1.0f)
            SuperpoweredFactory.player4.setVolume(1.0f)
        } else {
            // A single track is selected here, so only the player that getPlayerById returns for
            // songPosition is reset.
            getPlayerById(songPosition).setVolume(1.0f)
        }
        // This keeps the stored volume state in step with the player volumes just set to 1.0.
        EffectsStateHolder.volume = EffectsStateHolder.volume.copy(value = 1f)
    }

    fun onEffectsClicked() {
        if (isEffectsListVisible) {
            view?.hideListEffectsLayout()
        } else if (!isEffectsListVisible) {
            view?.showListEffectsLayout()
        }

        isEffectsListVisible = !isEffectsListVisible
    }

    /**
     * Position 0 always opens; for 1–6 without a purchase, the full effectsList is re-sent, the
     * offer place is set and the list stays open with the title unchanged.
     */
    fun onItemEffectClicked(position: Int) {
        if (position == 0) {
            view?.navigateTo(state = NavigationState.Equalizer)

            view?.hideListEffectsLayout()

            isEffectsListVisible = false

            view?.setTitle(resName = EffectsStateHolder.effectsList[position].title)

            return
        }

        if (!ecosystem.isProductPurchased()) {
            view?.setListEffects(listEffects = EffectsStateHolder.effectsList)

            ecosystem.setOfferPlace("locked_fx")
            logEvent("FX")

            return
        }

        isEffectsListVisible = false

        view?.hideListEffectsLayout()

        // Any other position navigates nowhere, but the list is still hidden and the title is
        // still read from effectsList[position].
        when (position) {

            1 -> view?.navigateTo(state = NavigationState.Compressor)

            2 -> view?.navigateTo(state = NavigationState.Echo)

            3 -> view?.navigateTo(state = NavigationState.HighPass)

            4 -> view?.navigateTo(state = NavigationState.Flanger)

            5 -> view?.navigateTo(state = NavigationState.LowShelf)

            6 -> view?.navigateTo(state = NavigationState.Volume)

        }

        view?.setTitle(resName = EffectsStateHolder.effectsList[position].title)
    }

    private fun saveWithEffects(context: Context, onDone: () -> Unit) {
        if (projectUi == null) {
            return
        }

        // Tracks 0–4 line up with the five players that resetAll sets.
        if (isSelectedAllTracks()) {
            addEffectToTrackById(0, context = context)
            addEffectToTrackById(1, context = context)
            addEffectToTrackById(2, context = context)
            addEffectToTrackById(3, context = context)
            addEffectToTrackById(4, context = context)
        } else {
            addEffectToTrackById(songPosition, context = context)
        }

        // This runs after every addEffectToTrackById call has returned; only onSuccess is handled,
        // so onDone runs on success alone.
        repository.saveProjectByPosition(projectUi =  projectUi!!, projectPosition = projectPosition, callback = object : CallbackDb {
            override fun onSuccess() {
                onDone()
            }
        })
    }

    private fun addEffectToTrackById(id: Int, context: Context) {
        // A null project, a null song list or an empty URL skips this track without rendering.
        val trackUrl = projectUi?.listSongs?.get(id)?.songEffectUrl

        if (trackUrl.isNullOrEmpty()) {
            return
        }

        val outputUrl = getFileUrl(context = context)

        // The next lines assume outputUrl holds the result once this call returns.
        engine.saveWithEffect(
            inputUrl = trackUrl,
            outputUrl = outputUrl
        )

        // The project now names the new file, so a second save reads this output as its input and
        // chains the effects.
        projectUi?.listSongs?.get(id)?.songEffectUrl = outputUrl

        // The player reloads so that playback uses the rendered file.
        loadTrackToPlayerById(id = id, path = outputUrl)
    }

    private fun isSelectedAllTracks(): Boolean {
        // -1 means every track is selected, not one index.
        return songPosition == -1
    }
}
