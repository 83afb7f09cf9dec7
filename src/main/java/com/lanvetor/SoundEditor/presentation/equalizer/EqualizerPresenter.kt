/*
 * Drives an equalizer and effects screen for a project of up to five songs, which are played
 * together through one RecorderJava instance. onViewCreated must run first: it assigns the
 * lateinit recorder and effect list, loads the project, opens five player files, builds ten
 * equalizer bands and starts a Handler task that polls the players every 100 ms. Seek-bar and
 * click callbacks turn UI progress into gain or effect values for the recorder, gated by a
 * subscription flag that the purchase listener keeps in sync with the repository. Closing renders
 * effect files, rewrites the song paths a second later, appends transition-stack entries, saves
 * the project and closes the view from the save callback. onStop removes the polling task.
 */
package com.lanvetor.SoundEditor.presentation.equalizer

import android.app.Activity
import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.LinearLayout
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.data.ads.AnalyticEvent
import com.lanvetor.SoundEditor.data.ads.PurchaseHelper
import com.lanvetor.SoundEditor.domain.RecorderJava
import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.assets_entity.EffectEntityAssets
import com.lanvetor.SoundEditor.domain.entity.ui_entity.EqualizerBandUi
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.TransitionStackUiSong
import com.lanvetor.SoundEditor.domain.mapper.ProjectMapper
import com.lanvetor.SoundEditor.utils.Constants
import com.lanvetor.SoundEditor.utils.GetTimePatternBySeconds

/**
 * Keeps all screen state in mutable fields, so every callback reads and writes the same flags and
 * indices; the view and repository are the only collaborators passed in.
 */
class EqualizerPresenter(
    private val repository: Repository,
    private val view: EqualizerView
){
    /**
     * Stays null when the repository has no project at the chosen position, and then every later
     * song lookup yields null through the safe calls.
     */
    var projectUi: ProjectUiEntity? = null
    /**
     * Tracks whether the effects list panel is open; it is flipped by the toolbar effects button,
     * by picking an effect and by returning to the equalizer.
     */
    private var isEffectsLayoutVisible: Boolean = false
    /**
     * True while the players run; onClickPlayerPlay toggles it, and myTask clears it when the
     * playback position stops advancing.
     */
    private var playerPlay: Boolean = false
    /**
     * Mirrors the reset switch; onClickResetEqButton does nothing while it is false.
     */
    private var isResetChecked: Boolean = false
    /**
     * Chooses which reset the reset button runs: true for the equalizer bands, false for the
     * selected effect.
     */
    private var isEqShowing: Boolean = true
    /**
     * Index into listEffects of the effect being edited; onSeekBarEffectProgressChanged also
     * compares it with the Constants effect keys, so list order and key values must match.
     * Returning to the equalizer sets it back to 0.
     */
    private var clickedEffect: Int = 0

    /**
     * Assigned in onViewCreated; touching it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recorder: RecorderJava

    /**
     * Created in onViewCreated on the calling thread's looper, and myTask reposts itself on it.
     */
    private var taskHandler : Handler? = null
    /**
     * A value of -1 means the whole project is edited; otherwise it is the index of one song in
     * projectUi.listSongs.
     */
    var selectedSongPosition = -1
    /**
     * Used both to load the project and to save it back and close the view at the same position.
     */
    var selectedProjectPosition = -1

    /**
     * Ten bands in ascending frequency; the index matches the position argument of
     * onSeekBarEqualizerProgressChanged, and currentValue holds the offset value progress minus
     * 96.
     */
    private val listBand: MutableList<EqualizerBandUi> = mutableListOf()
    /**
     * Loaded from assets in onViewCreated; the lock flags are rewritten in place on every
     * subscription change.
     */
    private lateinit var listEffects: List<EffectEntityAssets>
    /**
     * Cached copy of the repository flag; it decides whether effect and band edits reach the
     * recorder.
     */
    private var subscriptionPurchased: Boolean = false

    /**
     * Position seen on the previous polling tick while playing; an unchanged value on the next
     * tick is read as the end of playback.
     */
    var lastPosition: Int = -1

    /**
     * Sets up the screen in a fixed order: analytics and banner, recorder and view, polling,
     * subscription state, effect list, project data, player labels, bands and finally the purchase
     * listener.
     */
    fun onViewCreated(
        context: Context,
        projectPosition: Int,
        songPosition: Int,
        bannerContainer: LinearLayout?,
        activity: Activity,
    ){
        AnalyticEvent.goToScreen()

        repository.setBannerContainer(bannerContainer)

        selectedSongPosition = songPosition
        selectedProjectPosition = projectPosition

        recorder = RecorderJava.getInstance(context)
        view.initView()

        // A delay of 0 starts the first poll as soon as the looper is free; myTask then keeps
        // itself scheduled.
        taskHandler = Handler()
        taskHandler?.postDelayed(myTask, 0)

        view.hideListEffectsLayout()
        view.hideOneEffectLayout()

        // Must run before toggleLockEffects, which reads the subscriptionPurchased value that this
        // call loads.
        toggleVisibilityAdsView()

        // listEffects has to be assigned here, before toggleLockEffects and any effect callback
        // reads it.
        listEffects = repository.getListEffects(context.assets)
        toggleLockEffects()

        view.setToolbarTitle("Equalizer")
        view.showButtonEqualizerActive()
        view.showToolbarArrowDown()

        // A missing project leaves projectUi null, so all five paths below become null.
        val projectDb = repository.getProjectByPosition(projectPosition)
        val projectMapper = ProjectMapper()
        if (projectDb != null) {
            projectUi = projectMapper.getProjectUiByProjectDb(projectDb, projectPosition)
        }

        // Expects listSongs to hold at least five entries, since List.get throws for an index past
        // the end.
        val filePath1: String? = projectUi?.listSongs?.get(0)?.songEffectUrl
        val filePath2: String? = projectUi?.listSongs?.get(1)?.songEffectUrl
        val filePath3: String? = projectUi?.listSongs?.get(2)?.songEffectUrl
        val filePath4: String? = projectUi?.listSongs?.get(3)?.songEffectUrl
        val filePath5: String? = projectUi?.listSongs?.get(4)?.songEffectUrl

        recorder.openFilesForAllPlayers(filePath1, filePath2, filePath3, filePath4, filePath5)
        // Read after the files are opened, because it takes the longest of the five recorder
        // durations; for example, durations of 90000 and 125000 ms give a 125000 seek-bar maximum
        // and a label from 125 seconds.
        val maxDuration: Int = getMaxAudioDuration()

        view.setPlayerProgress("0:0")
        view.setPlayerMaxValue(GetTimePatternBySeconds.invoke(maxDuration / 1000))
        view.setPlayerSeekBarMaxValue(maxDuration)

        // With -1 the title is the project name and the label shows the longest track; for one
        // song the label shows that song's own length, while the seek-bar maximum stays at the
        // longest track.
        if (songPosition == -1) {
            view.setPlayerTitle(projectUi?.name ?: "")
        } else {
            view.setPlayerTitle(projectUi?.listSongs?.get(songPosition)?.title.toString())
            val songDuration = recorder.getDurationByPath(projectUi?.listSongs?.get(songPosition)?.songEffectUrl)
            // Shown in the time pattern, e.g. 125000 ms displays "02:05".
            view.setPlayerMaxValue(GetTimePatternBySeconds.invoke((songDuration / 1000).toInt()))
        }

        view.setPlayerProgress("0:0")
        view.setTextToResetButton("RESET EQ")
        isEqShowing = true

        view.showResetEqInactive()
        // Clearing first keeps the list at exactly ten bands if onViewCreated runs again.
        listBand.clear()
        listBand.add(EqualizerBandUi().apply {
            currentValue = 0
            hertzValue = "32"
        })
        listBand.add(EqualizerBandUi().apply {
            currentValue = 0
            hertzValue = "64"
        })
        listBand.add(EqualizerBandUi().apply {
            currentValue = 0
            hertzValue = "125"
        })
        listBand.add(EqualizerBandUi().apply {
            currentValue = 0
            hertzValue = "250"
        })
        listBand.add(EqualizerBandUi().apply {
            currentValue = 0
            hertzValue = "500"
        })
        listBand.add(EqualizerBandUi().apply {
            currentValue = 0
            hertzValue = "1k"
        })
        listBand.add(EqualizerBandUi().apply {
            currentValue = 0
            hertzValue = "2k"
        })
        listBand.add(EqualizerBandUi().apply {
            currentValue = 0
            hertzValue = "4k"
        })
        listBand.add(EqualizerBandUi().apply {
            currentValue = 0
            hertzValue = "8k"
        })
        listBand.add(EqualizerBandUi().apply {
            currentValue = 0
            hertzValue = "16k"
        })
        view.resetEqualizer()


        // Registered last, so purchase callbacks find the view and listEffects ready.
        setPurchaseListener(activity)
    }

    /**
     * Reloads the subscription flag from the repository, then shows the banner container and the
     * equalizer lock only for users without a subscription.
     */
    private fun toggleVisibilityAdsView() {

        subscriptionPurchased = repository.isSubscriptionPurchased()

        if (subscriptionPurchased) {
            view.hideContainerForBanner()
            view.hideEqLock()

        } else {

            view.showContainerForBanner()
            view.showEqLock()
        }
    }

    /**
     * Locks every effect when there is no subscription and unlocks every effect when there is one,
     * then pushes the whole list to the view.
     */
    private fun toggleLockEffects() {
        if (subscriptionPurchased) {
            for (i in 0 until listEffects.size) {
                listEffects[i].effectLocked = false
            }
        } else {
            for (i in 0 until listEffects.size) {
                listEffects[i].effectLocked = true
            }
        }
        view.setListEffects(listEffects)
    }

    /**
     * Each callback writes the result to the repository before refreshing the UI, so
     * toggleVisibilityAdsView, which rereads the repository, ends with the same value as the
     * field.
     */
    private fun setPurchaseListener(activity: Activity) {
        repository.initPurchaseHelper(activity, object : PurchaseHelper.OnSubscriptionListener {
            override fun onSubscriptionPurchased() {
                subscriptionPurchased = true
                repository.setSubscriptionPurchased(true)
                toggleLockEffects()
                toggleVisibilityAdsView()
            }

            override fun onSubscriptionNotPurchased() {
                subscriptionPurchased = false
                repository.setSubscriptionPurchased(false)
                toggleLockEffects()
                toggleVisibilityAdsView()
            }
        })
    }

    /**
     * Renders effects and saves the project; the method returns before saving, and the view closes
     * only from the save callback that runs after the one-second delayed step.
     */
    fun onClickToolbarClose(context: Context){

        if (selectedSongPosition == -1) {

            // Each slot gets its own output path from getFileUrl, taken before any rendering
            // starts.
            val songEffectPath = recorder.getFileUrl(context)
            val songEffectPath2 = recorder.getFileUrl(context)
            val songEffectPath3 = recorder.getFileUrl(context)
            val songEffectPath4 = recorder.getFileUrl(context)
            val songEffectPath5 = recorder.getFileUrl(context)

            // These are the paths before rendering; the delayed runnable below checks these
            // captured values, not the rewritten fields.
            val filePath1 = projectUi?.listSongs?.get(0)?.songEffectUrl
            val filePath2 = projectUi?.listSongs?.get(1)?.songEffectUrl
            val filePath3 = projectUi?.listSongs?.get(2)?.songEffectUrl
            val filePath4 = projectUi?.listSongs?.get(3)?.songEffectUrl
            val filePath5 = projectUi?.listSongs?.get(4)?.songEffectUrl

            // A slot whose path equals the empty string is neither rendered nor added to the
            // transition stack; otherwise its effect URL now points to the new output file.
            if(filePath1 != "") {
                recorder.saveEffect(filePath1, songEffectPath)
                projectUi?.listSongs?.get(0)?.songEffectUrl = songEffectPath
            }

            if(filePath2 != "") {
                recorder.saveEffect(filePath2, songEffectPath2)
                projectUi?.listSongs?.get(1)?.songEffectUrl = songEffectPath2
            }

            if(filePath3 != "") {
                recorder.saveEffect(filePath3, songEffectPath3)
                projectUi?.listSongs?.get(2)?.songEffectUrl = songEffectPath3
            }

            if(filePath4 != "") {
                recorder.saveEffect(filePath4, songEffectPath4)
                projectUi?.listSongs?.get(3)?.songEffectUrl = songEffectPath4
            }

            if(filePath5 != "") {
                recorder.saveEffect(filePath5, songEffectPath5)
                projectUi?.listSongs?.get(4)?.songEffectUrl = songEffectPath5
            }

            // One second later on the main looper, each rendered output path is swapped for the
            // path returned by getMp3PathForSuperpowered and recorded in the transition stack.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(object : Runnable {
                override fun run() {

                    if(filePath1 != "") {
                        val mp3Path1 = recorder.getMp3PathForSuperpowered(context, songEffectPath)
                        projectUi?.listSongs?.get(0)?.songEffectUrl = mp3Path1
                        // Each entry stores the slot index, base path and new effect path with
                        // view type 1; the whole-project branch leaves songBaseUrl as it was.
                        projectUi?.transitionStackList?.add(
                            TransitionStackUiSong().apply {

                                songPosition = 0
                                songBasePath = projectUi?.listSongs?.get(0)?.songBaseUrl ?: ""
                                this.songEffectPath = projectUi?.listSongs?.get(0)?.songEffectUrl ?: ""
                                songViewType = 1
                            }
                        )
                    }

                    if(filePath2 != "") {
                        val mp3Path2 = recorder.getMp3PathForSuperpowered(context, songEffectPath2)
                        projectUi?.listSongs?.get(1)?.songEffectUrl = mp3Path2
                        projectUi?.transitionStackList?.add(
                            TransitionStackUiSong().apply {

                                songPosition = 1
                                songBasePath = projectUi?.listSongs?.get(1)?.songBaseUrl ?: ""
                                this.songEffectPath = projectUi?.listSongs?.get(1)?.songEffectUrl ?: ""
                                songViewType = 1
                            }
                        )
                    }

                    if(filePath3 != "") {
                        val mp3Path3 = recorder.getMp3PathForSuperpowered(context, songEffectPath3)
                        projectUi?.listSongs?.get(2)?.songEffectUrl = mp3Path3
                        projectUi?.transitionStackList?.add(
                            TransitionStackUiSong().apply {

                                songPosition = 2
                                songBasePath = projectUi?.listSongs?.get(2)?.songBaseUrl ?: ""
                                this.songEffectPath = projectUi?.listSongs?.get(2)?.songEffectUrl ?: ""
                                songViewType = 1
                            }
                        )
                    }

                    if(filePath4 != "") {
                        val mp3Path4 = recorder.getMp3PathForSuperpowered(context, songEffectPath4)
                        projectUi?.listSongs?.get(3)?.songEffectUrl = mp3Path4
                        projectUi?.transitionStackList?.add(
                            TransitionStackUiSong().apply {

                                songPosition = 3
                                songBasePath = projectUi?.listSongs?.get(3)?.songBaseUrl ?: ""
                                this.songEffectPath = projectUi?.listSongs?.get(3)?.songEffectUrl ?: ""
                                songViewType = 1
                            }
                        )
                    }

                    if(filePath5 != "") {
                        val mp3Path5 = recorder.getMp3PathForSuperpowered(context, songEffectPath5)
                        projectUi?.listSongs?.get(4)?.songEffectUrl = mp3Path5
                        projectUi?.transitionStackList?.add(
                            TransitionStackUiSong().apply {

                                songPosition = 4
                                songBasePath = projectUi?.listSongs?.get(4)?.songBaseUrl ?: ""
                                this.songEffectPath = projectUi?.listSongs?.get(4)?.songEffectUrl ?: ""
                                songViewType = 1
                            }
                        )
                    }


                    // Saves only when a project was loaded; without one the runnable ends and the
                    // view stays open.
                    if (projectUi != null) {
                        repository.saveProjectByPosition(projectUi!!, selectedProjectPosition, object : CallbackDb {
                            override fun onSuccess() {
                                view.closeView(selectedProjectPosition)
                            }
                        })
                    }

                }
            }, 1000L)


        } else {
            // Renders only the selected song into a new output file.
            val songEffectPath = recorder.getFileUrl(context)
            val filePath = projectUi?.listSongs?.get(selectedSongPosition)?.songEffectUrl
            recorder.saveEffect(filePath, songEffectPath)

            // The previous effect file becomes the song's base, so the transition entry below
            // records the file that was rendered from alongside the new result.
            projectUi?.listSongs?.get(selectedSongPosition)?.songBaseUrl = filePath ?: ""
            projectUi?.listSongs?.get(selectedSongPosition)?.songEffectUrl = songEffectPath

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(object : Runnable {
                override fun run() {
                    // selectedSongPosition is read again when the runnable runs, one second after
                    // the click.
                    val mp3Path = recorder.getMp3PathForSuperpowered(context, songEffectPath)
                    projectUi?.listSongs?.get(selectedSongPosition)?.songEffectUrl = mp3Path
                    projectUi?.transitionStackList?.add(
                        TransitionStackUiSong().apply {

                            songPosition = selectedSongPosition
                            songBasePath = projectUi?.listSongs?.get(selectedSongPosition)?.songBaseUrl ?: ""
                            this.songEffectPath = projectUi?.listSongs?.get(selectedSongPosition)?.songEffectUrl ?: ""
                            songViewType = 1
                        }
                    )

                    if (projectUi != null) {
                        repository.saveProjectByPosition(projectUi!!, selectedProjectPosition, object : CallbackDb {
                            override fun onSuccess() {
                                view.closeView(selectedProjectPosition)
                            }
                        })
                    }

                }
            }, 1000L)

        }
    }

    /**
     * Resets every recorder setting and the equalizer controls in the view.
     */
    fun onClickToolbarReset(){
        recorder.resetAll()
        view.resetEqualizer()
    }

    /**
     * Chooses the branch from the old state and flips the flag afterwards, so the arrow points up
     * only while the list is open.
     */
    fun onClickToolbarEffects(){
        if(isEffectsLayoutVisible) {
            view.hideListEffectsLayout()
            view.showToolbarArrowDown()
        } else {
            view.showListEffectsLayout()
            view.showToolbarArrowUp()
        }
        isEffectsLayoutVisible = !isEffectsLayoutVisible
    }

    /**
     * The icon shows the next action: starting playback shows the stop icon and stopping shows the
     * play icon; the recorder receives the new state.
     */
    fun onClickPlayerPlay(){
        if(playerPlay){
            view.showPlayerPlayIcon()
        } else {
            view.showPlayerStopIcon()
        }
        playerPlay = !playerPlay

        recorder.onPlayPauseAllPlayer(playerPlay)
    }

    /**
     * Without a subscription the click only goes to repository.onClickLockFx and nothing else
     * changes.
     */
    fun onClickItemEffect(clickedPosition: Int){
        if(subscriptionPurchased) {
            // Picking an effect closes the list panel, so the flag is flipped to match the
            // hideListEffectsLayout call below.
            isEffectsLayoutVisible = !isEffectsLayoutVisible
            view.showToolbarArrowDown()
            view.setTextToResetButton("RESET FX")

            isEqShowing = false

            view.hideListEffectsLayout()
            view.showOneEffectLayout()
            view.showButtonEqualizerInactive()

            clickedEffect = clickedPosition

            // Exactly one item ends with clickedNow set, while clicked stays true on every effect
            // opened so far.
            for (i in 0 until listEffects.size) {
                listEffects[i].clickedNow = false
            }

            listEffects[clickedPosition].clickedNow = true
            listEffects[clickedPosition].clicked = true

            val effectTitle = listEffects[clickedPosition].title
            view.setToolbarTitle(effectTitle ?: "")
            val maxEffectValue = listEffects[clickedEffect].maxValue
            val minEffectValue = listEffects[clickedEffect].minValue
            // The seek bar runs from 0 to the width of the effect range; for example, a minimum of
            // -20 and a maximum of 20 give a maximum of 40.
            val effectRange = maxEffectValue - minEffectValue
            view.setSeekbarEffectMaxValue(effectRange)
            view.setEffectSeekBarTitle(effectTitle ?: "")

            view.setListEffects(listEffects)
        } else {
            repository.onClickLockFx()
        }
    }



    /**
     * Returns from an effect to the band view and makes effect 0 the current index again.
     */
    fun onClickListEffectsEqualizer(){
        for (i in 0 until listEffects.size) {
            listEffects[i].clickedNow = false
        }
        view.setListEffects(listEffects)
        isEffectsLayoutVisible = !isEffectsLayoutVisible
        view.showToolbarArrowDown()
        view.setToolbarTitle("Equalizer")
        view.setTextToResetButton("RESET EQ")
        isEqShowing = true

        view.hideListEffectsLayout()
        view.hideOneEffectLayout()
        view.showButtonEqualizerActive()

        clickedEffect = 0
        for (i in 0 until listEffects.size) {
            listEffects[i].clickedNow = false
        }
    }

    /**
     * Maps raw seek-bar progress back into the effect's own scale and sends it to the matching
     * recorder setter.
     */
    fun onSeekBarEffectProgressChanged(inputProgress: Int){
        var progress = inputProgress
        val minValue = listEffects[clickedEffect].minValue
        // Shifts by the minimum and then divides by step using integer division; with a minimum of
        // -20 and step 2, progress 30 becomes 10 / 2 = 5, and progress 13 becomes -7 / 2 = -3
        // because Kotlin truncates toward zero. Step must be non-zero.
        progress += minValue
        progress /= listEffects[clickedEffect].step
        view.setEffectSeekBarCurrentValue(progress.toString())

        // An index matching none of the keys only updates the label.
        when(clickedEffect) {
            Constants.KEY_EFFECT_REVERB -> {
                //reverb
                recorder.changeReverb(progress)
            }

            Constants.KEY_EFFECT_DELAY -> {
                //delay
                recorder.changeDelay(progress)
            }

            Constants.KEY_EFFECT_PITCH -> {
                //pitch
                recorder.changePitch(progress)
            }

            Constants.KEY_EFFECT_DISTORTION -> {
                //distortion
                recorder.changeDistortion(progress)
            }

            Constants.KEY_EFFECT_LOWSHELF -> {
                //lowshelf
                recorder.changeLowshelf(progress)
            }

            Constants.KEY_EFFECT_HIGHSHELF -> {
                //highshelf
                recorder.changeHighshelf(progress)
            }

            Constants.KEY_EFFECT_LOWPASS -> {
                //lowpass
                recorder.changeLowpass(progress)
            }

            Constants.KEY_EFFECT_HIGHPASS -> {
                //highpass
                recorder.changeHighpass(progress)
            }

            Constants.KEY_EFFECT_COMPRESSOR -> {
                //compressor
                recorder.changeCompressor(progress)
            }

            // Volume goes to all players as a fraction, so a value of 80 becomes 0.8f.
            Constants.KEY_EFFECT_VOLUME -> {
                //volume
                recorder.changeVolumeAllPlayers(0.01f * progress)
            }
        }

    }

    /**
     * Bands use an offset of 96: progress 96 gives 0, 120 gives 24 and 0 gives -96. Position must
     * be 0 to 9, because listBand is indexed directly after the when block.
     */
    fun onSeekBarEqualizerProgressChanged(progress: Int, position: Int){
        if(subscriptionPurchased) {
            when (position) {
                0 -> {
                    view.setEqBand0Value((progress - 96).toString())
                }

                1 -> {
                    view.setEqBand1Value((progress - 96).toString())
                }

                2 -> {
                    view.setEqBand2Value((progress - 96).toString())
                }

                3 -> {
                    view.setEqBand3Value((progress - 96).toString())
                }

                4 -> {
                    view.setEqBand4Value((progress - 96).toString())
                }

                5 -> {
                    view.setEqBand5Value((progress - 96).toString())
                }

                6 -> {
                    view.setEqBand6Value((progress - 96).toString())
                }

                7 -> {
                    view.setEqBand7Value((progress - 96).toString())
                }

                8 -> {
                    view.setEqBand8Value((progress - 96).toString())
                }

                9 -> {
                    view.setEqBand9Value((progress - 96).toString())
                }
            }
            // The recorder and listBand receive the same offset value that the view displays.
            recorder.changeEqualizer(position, (progress - 96).toFloat())
            listBand[position].currentValue = progress - 96
        } else {
            view.resetEqualizer()
            repository.onClickLockFx()
        }
    }

    /**
     * Stores the switch state and shows the reset control as active or inactive to match.
     */
    fun onSwitchResetEqChanged(checked: Boolean){
        isResetChecked = checked
        if(isResetChecked){
            view.showResetEqActive()
        } else {
            view.showResetEqInactive()
        }
    }

    /**
     * Resets the equalizer while the band view is shown and the effect otherwise, but only while
     * the reset switch is on.
     */
    fun onClickResetEqButton(){
        if(isResetChecked) {
            if(isEqShowing){
                resetEq()
            } else {
                resetFx()
            }
        }
    }

    /**
     * Sets a gain of 0 on each of the ten recorder bands, one per listBand entry, and then resets
     * the view controls.
     */
    private fun resetEq(){
        for(i in 0 until listBand.size){
            recorder.changeEqualizer(i, 0.0f)
        }
        view.resetEqualizer()
    }

    private fun resetFx(){
        Log.d("TAG", "resetFx")
    }

    /**
     * Progress is in milliseconds, matching the seek-bar maximum; after seeking, the position is
     * read back from the players. With 125000 ms in total and 30000 ms played, the right label
     * shows "-" plus the pattern for 95 seconds.
     */
    fun onSeekBarPlayerProgressChanged(progress: Int){
        recorder.setPosition(progress)

        val maxDuration = getMaxAudioDurationFromSuperPowered()
        val currentPosition = getMaxAudioPosition()

        view.setPlayerProgress(GetTimePatternBySeconds.invoke(currentPosition / 1000))

        view.setPlayerMaxValue(
            "-" + GetTimePatternBySeconds.invoke((maxDuration - currentPosition) / 1000)
        )
    }

    // Polls the players every 100 ms to keep the player UI in sync with playback
    private val myTask: Runnable = object : Runnable {
        // Reposting before the body runs keeps the 100 ms cycle going until onStop removes it.
        override fun run() {
            taskHandler?.postDelayed(this, 100L)
            if(playerPlay) {
                // Two ticks at the same position mean playback stopped, so the UI is reset to the
                // start and the play flag is cleared.
                if(lastPosition == getMaxAudioPosition()) {
                    val maxDuration = getMaxAudioDurationFromSuperPowered()
                    view.showPlayerPlayIcon()
                    view.setPlayerProgress("0:0")
                    view.setPlayerMaxValue(GetTimePatternBySeconds.invoke(maxDuration / 1000))
                    view.setPlayerSeekBarProgress(0)
                    playerPlay = false
                } else {
                    lastPosition = getMaxAudioPosition()
                    calculateSongSeekBarProgress()
                }

            } else {
                // While stopped, a position within 150 ms of the longest track counts as the end;
                // with 125000 ms the window is 124850 to 125150. The reset UI is drawn again on
                // every tick while the condition holds.
                val minDuration = getMaxAudioDurationFromSuperPowered() - 150
                val maxDuration = getMaxAudioDurationFromSuperPowered() + 150
                val currentPosition = getMaxAudioPosition()
                if (minDuration <= currentPosition && maxDuration >= currentPosition) {
                    val duration = getMaxAudioDurationFromSuperPowered()
                    view.showPlayerPlayIcon()
                    view.setPlayerProgress("0:0")
                    view.setPlayerMaxValue(GetTimePatternBySeconds.invoke(duration / 1000))
                    view.setPlayerSeekBarProgress(0)
                } else {
                    // A position of 0 also redraws the start state, for example after reset or
                    // before the first play.
                    if(getMaxAudioPosition() == 0) {
                        val maxDuration = getMaxAudioDurationFromSuperPowered()
                        view.showPlayerPlayIcon()
                        view.setPlayerProgress("0:0")
                        view.setPlayerMaxValue(GetTimePatternBySeconds.invoke(maxDuration / 1000))
                        view.setPlayerSeekBarProgress(0)
                    }
                }

            }
        }
    }

    /**
     * Runs on each playing tick and sets both labels, the seek-bar maximum and the progress from
     * the current recorder values.
     */
    private fun calculateSongSeekBarProgress(){
        val maxDuration = getMaxAudioDurationFromSuperPowered()
        val currentPosition = getMaxAudioPosition()

        view.setPlayerProgress(GetTimePatternBySeconds.invoke(currentPosition / 1000))
        view.setPlayerMaxValue(GetTimePatternBySeconds.invoke(maxDuration / 1000))
        view.setPlayerSeekBarMaxValue(maxDuration)
        view.setPlayerSeekBarProgress(currentPosition)

    }

    /**
     * Returns the largest of the five durations, taking the first slot that wins a tie; for
     * example, 90000, 125000, 125000, 0 and 0 are resolved by the second branch to 125000.
     */
    private fun getMaxAudioDurationFromSuperPowered(): Int {
        val duration1 = recorder.duration1
        val duration2 = recorder.duration2
        val duration3 = recorder.duration3
        val duration4 = recorder.duration4
        val duration5 = recorder.duration5

        return when {
            duration1 >= duration2 && duration1 >= duration3 && duration1 >= duration4 && duration1 >= duration5 -> duration1
            duration2 >= duration1 && duration2 >= duration3 && duration2 >= duration4 && duration2 >= duration5 -> duration2
            duration3 >= duration2 && duration3 >= duration1 && duration3 >= duration4 && duration3 >= duration5 -> duration3
            duration4 >= duration2 && duration4 >= duration3 && duration4 >= duration1 && duration4 >= duration5 -> duration4
            duration5 >= duration2 && duration5 >= duration3 && duration5 >= duration1 && duration5 >= duration4 -> duration5
            else -> 0
        }

    }

    /**
     * Same largest-of-five selection over the players' positions, each converted with toInt before
     * comparison; the longest-running player drives the shared seek bar.
     */
    private fun getMaxAudioPosition(): Int {
        val position1 = recorder.position1.toInt()
        val position2 = recorder.position2.toInt()
        val position3 = recorder.position3.toInt()
        val position4 = recorder.position4.toInt()
        val position5 = recorder.position5.toInt()

        return when {
            position1 >= position2 && position1 >= position3 && position1 >= position4 && position1 >= position5 -> position1
            position2 >= position1 && position2 >= position3 && position2 >= position4 && position2 >= position5 -> position2
            position3 >= position2 && position3 >= position1 && position3 >= position4 && position3 >= position5 -> position3
            position4 >= position2 && position4 >= position3 && position4 >= position1 && position4 >= position5 -> position4
            position5 >= position2 && position5 >= position3 && position5 >= position1 && position5 >= position4 -> position5
            else -> 0
        }

    }

    /**
     * Same selection as getMaxAudioDurationFromSuperPowered; onViewCreated uses it right after the
     * files are opened.
     */
    private fun getMaxAudioDuration(): Int {
        val duration1 = recorder.duration1
        val duration2 = recorder.duration2
        val duration3 = recorder.duration3
        val duration4 = recorder.duration4
        val duration5 = recorder.duration5

        return when {
            duration1 >= duration2 && duration1 >= duration3 && duration1 >= duration4 && duration1 >= duration5 -> duration1
            duration2 >= duration1 && duration2 >= duration3 && duration2 >= duration4 && duration2 >= duration5 -> duration2
            duration3 >= duration2 && duration3 >= duration1 && duration3 >= duration4 && duration3 >= duration5 -> duration3
            duration4 >= duration2 && duration4 >= duration3 && duration4 >= duration1 && duration4 >= duration5 -> duration4
            duration5 >= duration2 && duration5 >= duration3 && duration5 >= duration1 && duration5 >= duration4 -> duration5
            else -> 0
        }

    }

    /**
     * Returns the duration metadata in milliseconds as text; it returns "0" when setDataSource
     * throws a RuntimeException, and it can return null when the key is absent.
     */
    private fun getDuration(audioFilePath: String): String? {
        var duration: String? = "0"
        val metaRetriever = MediaMetadataRetriever()
        try {
            metaRetriever.setDataSource(audioFilePath)
            duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        } catch (e: RuntimeException) {
        }
        return duration

    }



    /**
     * Stops the polling loop; only a new onViewCreated call creates a handler and posts the task
     * again.
     */
    fun onStop(){
        taskHandler?.removeCallbacks(myTask)
    }

    fun onClickEqLock() {

    }

}
