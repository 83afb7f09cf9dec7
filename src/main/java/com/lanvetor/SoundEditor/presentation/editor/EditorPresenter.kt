/*
 * Drives a five-track audio editor screen. It builds a new project or loads a saved one into
 * project.listSongs, whose five slots are indexed 0–4 throughout, and pushes every change to the
 * view. A Runnable on the main looper ticks every 100 ms: it moves the timeline while the
 * recorder's players run and draws a live waveform while recording. Edits trim the selected
 * track's file, merge the pieces, reload the recorder's players and redraw after fixed delays.
 * Each edit appends to backStack, which syncStack mirrors into mainStack for undo and redo.
 * onViewCreated must run first, since it sets up player and the tick loop.
 */
package com.lanvetor.SoundEditor.presentation.editor

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.widget.LinearLayout

import com.example.superpoweredengine.MADPlayer
import com.example.superpoweredengine.di.SuperpoweredDependencyFactory
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.data.ads.AnalyticEvent
import com.lanvetor.SoundEditor.data.ads.PurchaseHelper
import com.lanvetor.SoundEditor.domain.PathUtil
import com.lanvetor.SoundEditor.domain.RecorderJava
import com.lanvetor.SoundEditor.domain.SongMerger
import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectSongUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.TransitionStackUiSong
import com.lanvetor.SoundEditor.domain.mapper.ProjectMapper
import com.lanvetor.SoundEditor.domain.trim.CheapSoundFile
import com.lanvetor.SoundEditor.domain.trim.Util
import com.lanvetor.SoundEditor.utils.DpConverter

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class EditorPresenter(
    private val repository: Repository,
    private val view: EditorView,
    private val context: Context,
) {
    /**
     * The recorder also hosts the five per-track players. reopenTrack reloads them, and
     * getMaxAudioDuration, getMaxAudioPosition and getDurationBySongPosition read their durations
     * and positions.
     */
    private var recorder: RecorderJava = RecorderJava.getInstance(context)
    /**
     * Replaced by the mapped entity when a saved project opens. Many methods index listSongs[0] to
     * listSongs[4] directly, so the list must hold at least five slots.
     */
    private var project = ProjectUiEntity()
    /**
     * Assigned in onViewCreated, so any earlier use throws UninitializedPropertyAccessException.
     * It only loads a file so that player.wave can be read for drawing; the five-track playback
     * goes through recorder.
     */
    private lateinit var player: MADPlayer
    private val merger = SongMerger()
    /**
     * -1 until a project exists. For a new project it is set in the save callback of
     * createNewProject; for an opened one it comes from the repository.
     */
    private var projectPosition = -1
    /**
     * True for a new, unsaved project, where the back arrow deletes it. It is cleared when a saved
     * project opens or the save dialog succeeds; after that, back saves instead.
     */
    private var deleteProjectByBackPressed = true
    /**
     * Slider position in seconds. Playback starts there, paste inserts there, and the tick loop
     * overwrites it with the furthest player position while playing.
     */
    private var secondsFromTimeScale = 0.0
    /**
     * Selection bounds in seconds, derived from the frame pixel positions by the left and right
     * frame handlers; the edit functions clamp them before trimming.
     */
    private var secondsStart = 0.0
    private var secondsEnd = 0.0
    /**
     * Index of the selected track. Nearly every edit, draw and tick reads it, including the
     * delayed blocks, which read it when they run rather than when they are posted.
     */
    private var clickedSongPosition = 0
    /**
     * Touch x saved on ACTION_DOWN; each later ACTION_MOVE measures its dx from this point, not
     * from the previous move.
     */
    private var startX = 0f
    private var leftMarginTimeScale = 0f
    /**
     * Length in ms behind the shared time scale. It starts at 100000 and is only raised, when a
     * drawn track is longer.
     */
    private var amplitudeLength = 0
    /**
     * Clipboard file for paste. It is filled by cut and copy, and an empty string makes paste
     * return without changes.
     */
    private var pasteFilePath = ""
    /**
     * Last pixel positions reported for the selection frames. Zoom handling replays them so the
     * seconds follow the new scale.
     */
    private var selectorStartPosition = 0f
    private var selectorEndPosition = 0f
    /**
     * Horizontal translation of the waveform zoom matrix. Pixel-to-time conversions subtract it,
     * and the tick loop adds it back when it places the timeline.
     */
    private var shiftAmplitudeSong = 0f
    /**
     * Shift and width from the previous zoom event, so that a move shifts the timeline only by the
     * change since then.
     */
    private var previousShift = 0f
    private var previousWidth = 0
    /**
     * Zoom factor from the matrix. drawTimeScale uses it for the bitmap width, the tick spacing
     * and the tick positions.
     */
    private var scaledCoefficient = 1f
    /**
     * Seconds recorded so far; the tick loop adds 0.1 per tick and resets it to 0 when not
     * recording.
     */
    private var recordingTime = 0.0
    private var isPlaying = false
    /**
     * Set from start to stop of a recording. Most handlers return early while it is true.
     */
    private var isRecordNow = false
    /**
     * Records whether undo or redo was pressed last, so that stopping a recording re-enables the
     * same button.
     */
    private var isButtonUndoClicked = false
    private var isButtonRedoClicked = false
    /**
     * Without a subscription, tracks at index 2 and above cannot be armed or imported.
     */
    private var subscriptionPurchased = false
    /**
     * mainStack holds the full history and backStack the part up to the current undo point, so
     * backStack is always a prefix of mainStack. For example, with seven entries each, undo leaves
     * backStack at six, and redo re-adds mainStack[6]. A new edit after an undo pushes onto
     * backStack, and syncStack then drops the entries that could have been redone.
     */
    private val mainStack: MutableList<TransitionStackUiSong> = mutableListOf()
    private val backStack: MutableList<TransitionStackUiSong> = mutableListOf()
    /**
     * Furthest player position seen on the previous tick; starting at -1 keeps the first tick from
     * counting as finished.
     */
    private var lastPosition = -1
    private var taskHandler: Handler? = null
    /**
     * One recorder.maxAmplitude sample per tick while recording, about one every 100 ms; cleared
     * on every tick that is not recording.
     */
    private var liveAmplitudeList: MutableList<Int> = ArrayList()
    private val myTask = object : Runnable {
        override fun run() {
            // Posted again before the work is done, so the loop keeps running every 100 ms until
            // onViewDestroyed removes it.
            taskHandler?.postDelayed(this, 100)
            if (isPlaying) {

                // A position that has not moved since the last tick counts as the end of playback:
                // play stops and the timeline returns to 0. For example, two ticks that both read
                // 12000 ms reset it.
                if (lastPosition == getMaxAudioPosition()) {
                    isPlaying = false
                    view.showButtonPlayerPlay()
                    secondsFromTimeScale = 0.0
                    view.setMarginToTimeLine(0)
                    view.setMarginToTimeLineButton(0)
                    view.setSecondsToSlider("0.0")
                } else {
                    // The margin maps the position onto the selected track's drawn width and then
                    // adds the zoom shift. For example, at 5000 ms of a 20000 ms longest track, an
                    // 800 px width and shift 0 give 5000 * 800 / 20000 = 200 px.
                    lastPosition = getMaxAudioPosition()

                    secondsFromTimeScale = lastPosition / 1000.0
                    val df = DecimalFormat("###.###")
                    val maxAudioDuration = getMaxAudioDuration()
                    val amplitudeSize = project.listSongs[clickedSongPosition].imageDrawableWidth
                    val allMargin = lastPosition * amplitudeSize
                    val actualShift = shiftAmplitudeSong
                    val formatedSeconds = df.format(lastPosition * 0.001f)
                    view.setSecondsToSlider(formatedSeconds)
                    val timeLineMargin = (allMargin.toDouble() / maxAudioDuration + actualShift).toInt()
                    view.setMarginToTimeLine(timeLineMargin)
                    view.setMarginToTimeLineButton(timeLineMargin)
                }
            }
            // While recording, each tick relabels and redraws the track that was selected when
            // recording started, and refreshes the whole list.
            if (isRecordNow) {
                recordingTime += 0.1
                val df = DecimalFormat("###.#")
                project.listSongs[clickedSongPosition].title = "Recording time " + df.format(recordingTime)
                // viewType 1 switches the slot to its waveform layout, so the growing drawable is
                // shown during recording.
                project.listSongs[clickedSongPosition].viewType = 1
                val amplitude = recorder.maxAmplitude
                liveAmplitudeList.add(amplitude)
                // One amplitude sample is added per tick, so recordingTime * 1000 / size is about
                // 100 ms. The Int cast happens before dividing by 100f. For example, 3.0 s with 30
                // samples gives 100, then 1 px per sample across the 30 px bitmap of 3000 ms.
                val drawable = drawLiveAmplitude(
                    liveAmplitudeList,
                    ((recordingTime * 1000 / liveAmplitudeList.size).toInt()) / 100f,
                    (recordingTime * 1000).toInt()
                )
                // The drawable is rebuilt from all samples on every tick, so the drawing cost
                // grows with the recording length.
                project.listSongs[clickedSongPosition].amplitudeDrawable = drawable
                view.setListSongToAdapter(project.listSongs)

            } else {
                // Clearing here means each new recording starts with an empty sample list and a
                // zero clock.
                liveAmplitudeList.clear()
                recordingTime = 0.0
            }
        }
    }

    //--------------View created--------------------------
    fun onViewCreated(bannerContainer: LinearLayout?, activity: Activity) {
        // Each call creates its own factory instance. The player that serves waveform reading is
        // added to the engine before anything loads into it.
        val engine = SuperpoweredDependencyFactory().madEngineInstance
        player = SuperpoweredDependencyFactory().madPlayerInstance
        engine.addPlayer(player)
        repository.setBannerContainer(bannerContainer)
        view.initView()
        AnalyticEvent.goToScreen()
        // The tick loop runs on the main looper. Its first run is posted with no delay, so it
        // touches project and view on the same thread as the view callbacks.
        taskHandler = Handler(Looper.getMainLooper())
        taskHandler?.postDelayed(myTask, 0)
        // The repository decides the mode: -1 builds a fresh five-slot project, and any other
        // value opens the saved project at that index and keeps it on back.
        projectPosition = repository.getProjectPosition()

        if (projectPosition == -1) {
            createNewProject()
            view.setProjectNameToToolbar("Untitled project")
        } else {
            openProjectByPosition()
            deleteProjectByBackPressed = false
        }
        // Function names come from the app assets; the list stays hidden until
        // onClickShowFunction.
        val listFunctions = repository.getListFunctions(context.assets)
        view.setListFunctionToAdapter(listFunctions)
        view.hideFunctionList()
        view.setSecondsToSlider("0.0")
        // Ad views are set from the stored flag first; the purchase listener may flip them later
        // when the billing result arrives.
        toggleVisibilityAdsView()
        setPurchaseListener(activity)
        view.hideProgressBar()
    }

    fun onViewDestroyed() {
        // The presenter is made anew with the view, and so is its task.
        taskHandler?.removeCallbacks(myTask)
    }

    private fun toggleVisibilityAdsView() {
        // Read from the repository, not from the field, so this call also refreshes
        // subscriptionPurchased for the track locks.
        subscriptionPurchased = repository.isSubscriptionPurchased()

        if (subscriptionPurchased) {
            view.hidePremiumButton()
            view.hideContainerForBanner()
        } else {
            view.showPremiumButton()
            view.showContainerForBanner()
        }
    }

    private fun setPurchaseListener(activity: Activity) {
        // Both callbacks store the result in the repository before the views are toggled, because
        // toggleVisibilityAdsView reads it back from there.
        repository.initPurchaseHelper(activity, object : PurchaseHelper.OnSubscriptionListener {
            override fun onSubscriptionPurchased() {
                subscriptionPurchased = true
                repository.setSubscriptionPurchased(true)
                toggleVisibilityAdsView()
            }

            override fun onSubscriptionNotPurchased() {
                subscriptionPurchased = false
                repository.setSubscriptionPurchased(false)
                toggleVisibilityAdsView()
            }
        })
    }

    //--------------------Create New--------------------
    private fun createNewProject() {
        // Every slot gets a base path from recorder.getFileUrl and an empty effect path. An empty
        // songEffectUrl is what projectIsEmpty and reopenTrack treat as an empty track.
        project.listSongs = ArrayList()
        project.name = "Untitled project"

        val songEntity1 = ProjectSongUiEntity()
        songEntity1.viewType = 0
        songEntity1.songBaseUrl = recorder.getFileUrl(context)
        songEntity1.songEffectUrl = ""
        songEntity1.leftFrameMargin = 0
        songEntity1.rightFrameWidth = 0
        // The same five colours are assigned again by index in openProjectByPosition, so a change
        // to one palette should be made in both.
        songEntity1.amplitudeColor = Color.argb(254, 137, 36, 251)

        val songEntity2 = ProjectSongUiEntity()
        songEntity2.viewType = 0
        songEntity2.songBaseUrl = recorder.getFileUrl(context)
        songEntity2.songEffectUrl = ""
        songEntity2.leftFrameMargin = 0
        songEntity2.rightFrameWidth = 0
        songEntity2.amplitudeColor = Color.argb(254, 75, 255, 212)

        val songEntity3 = ProjectSongUiEntity()
        songEntity3.viewType = 0
        songEntity3.songBaseUrl = recorder.getFileUrl(context)
        songEntity3.songEffectUrl = ""
        songEntity3.leftFrameMargin = 0
        songEntity3.rightFrameWidth = 0
        songEntity3.amplitudeColor = Color.argb(254, 255, 121, 45)

        val songEntity4 = ProjectSongUiEntity()
        songEntity4.viewType = 0
        songEntity4.songBaseUrl = recorder.getFileUrl(context)
        songEntity4.songEffectUrl = ""
        songEntity4.leftFrameMargin = 0
        songEntity4.rightFrameWidth = 0
        songEntity4.amplitudeColor = Color.argb(254, 242, 213, 133)

        val songEntity5 = ProjectSongUiEntity()
        songEntity5.viewType = 0
        songEntity5.songBaseUrl = recorder.getFileUrl(context)
        songEntity5.songEffectUrl = ""
        songEntity5.leftFrameMargin = 0
        songEntity5.rightFrameWidth = 0
        songEntity5.amplitudeColor = Color.argb(254, 216, 216, 215)

        project.listSongs.add(songEntity1)
        project.listSongs.add(songEntity2)
        project.listSongs.add(songEntity3)
        project.listSongs.add(songEntity4)
        project.listSongs.add(songEntity5)
        // The list is shown before the save completes, so the slots appear even while
        // projectPosition is still -1.
        view.setListSongToAdapter(project.listSongs)

        // Calendar.MONTH is zero-based and HOUR_OF_DAY is the 24-hour field (0–23). Both are
        // stored exactly as read.
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        project.day = day
        project.month = month
        project.hour = hour
        project.minute = minute
        // The new project is taken to be the last one in the list. For example, after the save,
        // three stored projects give projectPosition 2, which is also written back to the
        // repository.
        repository.saveProject(project, object : CallbackDb {
            override fun onSuccess() {
                val listProjects = repository.getListProjects()
                projectPosition = listProjects.size - 1
                repository.setProjectPosition(projectPosition)
            }
        })
        //Заполним список для компонентов транзишн стэка
        val positionSong1 = TransitionStackUiSong()
        positionSong1.songPosition = 0
        positionSong1.songBasePath = songEntity1.songBaseUrl
        positionSong1.songEffectPath = songEntity1.songEffectUrl

        val positionSong2 = TransitionStackUiSong()
        positionSong2.songPosition = 1
        positionSong2.songBasePath = songEntity2.songBaseUrl
        positionSong2.songEffectPath = songEntity2.songEffectUrl

        val positionSong3 = TransitionStackUiSong()
        positionSong3.songPosition = 2
        positionSong3.songBasePath = songEntity3.songBaseUrl
        positionSong3.songEffectPath = songEntity3.songEffectUrl

        val positionSong4 = TransitionStackUiSong()
        positionSong4.songPosition = 3
        positionSong4.songBasePath = songEntity4.songBaseUrl
        positionSong4.songEffectPath = songEntity4.songEffectUrl

        val positionSong5 = TransitionStackUiSong()
        positionSong5.songPosition = 4
        positionSong5.songBasePath = songEntity5.songBaseUrl
        positionSong5.songEffectPath = songEntity5.songEffectUrl

        project.transitionStackList.add(positionSong1)
        project.transitionStackList.add(positionSong2)
        project.transitionStackList.add(positionSong3)
        project.transitionStackList.add(positionSong4)
        project.transitionStackList.add(positionSong5)

        // The five seed entries make backStack start at size 5, the floor that onClickStackBack
        // never pops below. The same objects also sit in project.transitionStackList.
        backStack.add(positionSong1)
        backStack.add(positionSong2)
        backStack.add(positionSong3)
        backStack.add(positionSong4)
        backStack.add(positionSong5)
        syncStack()
        // 100000 ms at zoom 1 draws a 1000 px scale, since drawTimeScale uses duration / 100 *
        // scale as the width.
        amplitudeLength = 100000
        val drawable = drawTimeScale(amplitudeLength)
        view.setDrawableToTimeScale(drawable)
    }

    //---------------------Open project by position-----------
    private fun openProjectByPosition() {
        // The default scale is drawn before the lookup, so the screen still gets one if the
        // repository returns no project.
        amplitudeLength = 100000
        val drawable = drawTimeScale(amplitudeLength)
        view.setDrawableToTimeScale(drawable)
        val projectDbEntity = repository.getProjectByPosition(projectPosition) ?: return
        // The mapper builds the UI entity. Colours are then assigned by slot index, so at least
        // five slots must come back.
        project = ProjectMapper().getProjectUiByProjectDb(projectDbEntity, projectPosition)
        project.listSongs[0].amplitudeColor = Color.argb(254, 137, 36, 251)
        project.listSongs[1].amplitudeColor = Color.argb(254, 75, 255, 212)
        project.listSongs[2].amplitudeColor = Color.argb(254, 255, 121, 45)
        project.listSongs[3].amplitudeColor = Color.argb(254, 242, 213, 133)
        project.listSongs[4].amplitudeColor = Color.argb(254, 216, 216, 215)

        // The stored history becomes the live backStack, and syncStack copies it to mainStack;
        // only what was saved can be undone.
        for (i in project.transitionStackList.indices) {
            backStack.add(project.transitionStackList[i])
        }
        syncStack()
        // Each restore posts its waveform drawing 500 ms later, for the track it restores.
        clickedSongPosition = 0
        restoreTheSongAtNearestPosition(0)
        clickedSongPosition = 1
        restoreTheSongAtNearestPosition(1)
        clickedSongPosition = 2
        restoreTheSongAtNearestPosition(2)
        clickedSongPosition = 3
        restoreTheSongAtNearestPosition(3)
        clickedSongPosition = 4
        restoreTheSongAtNearestPosition(4)


        // The first slot with a waveform becomes the selection. If no slot has one, the selection
        // stays at 4, the value left by the restore calls above.
        if (project.listSongs[0].viewType == 1) clickedSongPosition = 0
        else if (project.listSongs[1].viewType == 1) clickedSongPosition = 1
        else if (project.listSongs[2].viewType == 1) clickedSongPosition = 2
        else if (project.listSongs[3].viewType == 1) clickedSongPosition = 3
        else if (project.listSongs[4].viewType == 1) clickedSongPosition = 4

        // Loads all five effect paths, as just set by the restores, into the recorder's players.
        reopenTrack()
        // Both an empty and a null name show the default title.
        if (project.name == "") view.setProjectNameToToolbar("Untitled project")
        else view.setProjectNameToToolbar(project.name ?: "Untitled project")
    }

    fun onClickToolbarBack() {
        // Back is ignored during a recording; the stop button must end it first.
        if (isRecordNow) return
        // A new, unsaved project is deleted before the screen closes; a saved project is saved
        // again and the players are reloaded first.
        if (deleteProjectByBackPressed) {
            repository.deleteProjectByPosition(projectPosition, object : CallbackDb {
                override fun onSuccess() {
                    view.closeView()
                }
            })
        } else {
            // saveProjectByPosition stores the length as whole seconds, so 65400 ms saves as 65.
            saveProjectByPosition(project.name ?: "", object : CallbackDb {
                override fun onSuccess() {
                    reopenTrack()
                    view.closeView()
                }
            })
        }
    }

    fun onClickToolbarSave() {
        if (isRecordNow) return
        // The sheet only collects a name; onClickSaveProjectFromDialog performs the save.
        view.showSaveProjectBottomSheet(projectPosition, clickedSongPosition)
    }

    fun onClickToolbarPremium() {
        repository.onClickLockPremiumButton()
    }

    //---------------------Draw amplitude for record--------------------------
    private fun drawLiveAmplitude(
        amplitudeList: List<Int>,
        coefficient: Float,
        duration: Int
    ): BitmapDrawable {
        // Height is 124 dp in pixels, capped at 300 px, for all waveform bitmaps here.
        var h = DpConverter.pxFromDp(context.resources, 124f).toInt()
        if (300 < h) {
            h = 300
        }
        // The bitmap width is duration / 100 px. The first tick records 0.1 s, which is 100 ms and
        // gives a 1 px bitmap.
        val w = duration / 10

        val drawableBitmap = Bitmap.createBitmap(w / 10, h, Bitmap.Config.ARGB_8888)

        // Starting at 1 keeps the divisor positive, so a silent recording draws flat instead of
        // dividing by zero.
        var maxAmplitude = 1
        for (i in amplitudeList.indices) {
            if (maxAmplitude <= amplitudeList[i])
                maxAmplitude = amplitudeList[i]
        }
        // Half the height per side: a sample equal to the maximum reaches the top or bottom edge.
        // For example, with h = 300 and a maximum of 5000, the factor is 0.03, and 5000 maps to
        // 150 px from the centre.
        val normalizeCoefficient: Double = h.toDouble() / maxAmplitude.toDouble() / 2
        //Сведения о компоненте песни
        project.listSongs[clickedSongPosition].imageDrawableWidth = w / 10

        // The stored width feeds the tick loop's timeline margin and the frame handlers'
        // pixel-to-seconds maths for this track.
        val canvas = Canvas(drawableBitmap)

        val paint = getPaint()
        paint.strokeWidth = 1f
        paint.color = project.listSongs[clickedSongPosition].amplitudeColor
        val path1 = Path()
        val path2 = Path()
        paint.style = Paint.Style.FILL

        // Two polygons mirror the samples below and above the centre line. Each one returns to the
        // centre and then to the origin, so the FILL style closes a solid shape.
        path1.moveTo(0f, h / 2f)
        path2.moveTo(0f, h / 2f)

        for (i in amplitudeList.indices) {
            val x = i * coefficient
            path1.lineTo(
                x,
                (h / 2 + amplitudeList[i] * normalizeCoefficient).toFloat()
            )
            path2.lineTo(
                x,
                (h / 2 - amplitudeList[i] * normalizeCoefficient).toFloat()
            )
        }
        path1.lineTo((amplitudeList.size - 1) * coefficient, h / 2f)
        path1.lineTo(0f, h / 2f)
        path2.lineTo((amplitudeList.size - 1) * coefficient, h / 2f)
        path2.lineTo(0f, h / 2f)

        canvas.drawPath(path1, paint)
        canvas.drawPath(path2, paint)
        // A centre line across the full bitmap width keeps quiet stretches visible.
        canvas.drawLine(
            0f,
            h / 2.toFloat(),
            w / 10f,
            h / 2.toFloat(),
            paint
        )
        // The returned drawable is assigned to the track by the caller.
        return BitmapDrawable(context.resources, drawableBitmap)
    }

    //--------------------Draw Amplitude-------------------
    private fun drawAmplitude(
        amplitudeList: IntArray,
        coefficient: Float,
        duration: Int,
        position: Int = clickedSongPosition
    ): BitmapDrawable {
        // Draws a finished track from an integer waveform, in the colour and stored width of slot
        // position, which defaults to the selected track.
        var h = DpConverter.pxFromDp(context.resources, 124f).toInt()
        if (300 < h) {
            h = 300
        }
        val w = duration / 10
        val recalcWidth = w / 10
        // Durations under 100 ms give a zero width, which is raised to 1 px because createBitmap
        // needs a positive size.
        val drawableBitmap =
            Bitmap.createBitmap(
                if (recalcWidth == 0) 1 else recalcWidth,
                h,
                Bitmap.Config.ARGB_8888
            )
        var maxAmplitude = 1


        for (i in amplitudeList.indices) {
            if (maxAmplitude <= amplitudeList[i]) {
                maxAmplitude = amplitudeList[i]
            }
        }

        // Same half-height scaling as the live drawing: the loudest sample touches an edge.
        val scale: Double = h.toDouble() / maxAmplitude.toDouble() / 2

        //Сведения о компоненте волны

        project.listSongs[position].imageDrawableWidth = w / 10
        val canvas = Canvas(drawableBitmap)

        val paint = getPaint()
        paint.strokeWidth = 1f
        paint.color = project.listSongs[position].amplitudeColor
        val path1 = Path()
        val path2 = Path()
        paint.style = Paint.Style.FILL

        path1.moveTo(0f, h / 2f)
        path2.moveTo(0f, h / 2f)

        // Every 15th sample is plotted. Callers pass duration / size / 100 as the coefficient, so
        // a sample index maps onto the bitmap width. For example, 20000 ms with 4000 samples gives
        // 0.05, so sample 3999 lands at about 200 px of the 200 px bitmap.
        for (i in amplitudeList.indices step 15) {
            val x = i * coefficient
            path1.lineTo(x, (h / 2 + amplitudeList[i] * scale).toFloat())
            path2.lineTo(x, (h / 2 - amplitudeList[i] * scale).toFloat())
        }
        // The closing segments use the last index, so the fill reaches the track end even when the
        // stepping skips the final samples.
        path1.lineTo((amplitudeList.size - 1) * coefficient, h / 2f)
        path1.lineTo(0f, h / 2f)
        path2.lineTo((amplitudeList.size - 1) * coefficient, h / 2f)
        path2.lineTo(0f, h / 2f)

        canvas.drawPath(path1, paint)
        canvas.drawPath(path2, paint)
        canvas.drawLine(
            0f,
            h / 2.toFloat(),
            w / 10f,
            h / 2.toFloat(),
            paint
        )

        return BitmapDrawable(context.resources, drawableBitmap)
    }

    /**
     * Float version of the same drawing, with the same size, step and closing rules.
     */
    private fun drawAmplitude(
        amplitudeList: FloatArray,
        coefficient: Float,
        duration: Int,
        position: Int = clickedSongPosition
    ): BitmapDrawable {
        var h = DpConverter.pxFromDp(context.resources, 124f).toInt()
        if (300 < h) {
            h = 300
        }
        val w = duration / 10
        val recalcWidth = w / 10
        val drawableBitmap =
            Bitmap.createBitmap(
                if (recalcWidth == 0) 1 else recalcWidth,
                h,
                Bitmap.Config.ARGB_8888
            )
        var maxAmplitude = 1
        for (i in amplitudeList.indices) {
            // The comparison is done in Float but the maximum is kept as an Int. Samples below 1,
            // such as 0.8, leave it at 1, so a 0.5 sample reaches a quarter of the height.
            if (maxAmplitude <= amplitudeList[i]) {
                maxAmplitude = amplitudeList[i].toInt()
            }
        }
        val normalizeCoefficient: Double = h.toDouble() / maxAmplitude.toDouble() / 2

        //Сведения о компоненте
        project.listSongs[position].imageDrawableWidth = w / 10
        val canvas = Canvas(drawableBitmap)

        val paint = getPaint()
        paint.strokeWidth = 1f
        paint.color = project.listSongs[position].amplitudeColor
        val path1 = Path()
        val path2 = Path()
        paint.style = Paint.Style.FILL

        path1.moveTo(0f, h / 2f)
        path2.moveTo(0f, h / 2f)

        for (i in amplitudeList.indices step 15) {
            val x = i * coefficient
            path1.lineTo(
                x,
                (h / 2 + amplitudeList[i] * normalizeCoefficient).toFloat()
            )
            path2.lineTo(
                x,
                (h / 2 - amplitudeList[i] * normalizeCoefficient).toFloat()
            )
        }
        path1.lineTo((amplitudeList.size - 1) * coefficient, h / 2f)
        path1.lineTo(0f, h / 2f)
        path2.lineTo((amplitudeList.size - 1) * coefficient, h / 2f)
        path2.lineTo(0f, h / 2f)

        canvas.drawPath(path1, paint)
        canvas.drawPath(path2, paint)
        canvas.drawLine(
            0f,
            h / 2.toFloat(),
            w / 10f,
            h / 2.toFloat(),
            paint
        )
        return BitmapDrawable(context.resources, drawableBitmap)
    }

    /**
     * Shared defaults. Callers override the colour, stroke width and style where they differ, and
     * alpha is set after the colour so it is not reset.
     */
    private fun getPaint(): Paint {
        val paint = Paint()
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        paint.strokeWidth = 10f
        paint.alpha = 254
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.BEVEL
        paint.strokeCap = Paint.Cap.SQUARE
        return paint
    }

    fun onClickEqualizer() {
        // Blocked during recording and when all five effect paths are empty, so there is always a
        // track to process.
        if (isRecordNow) return
        if (projectIsEmpty()) return
        // Перед переходом на3бранную функцию нам надо сохранить результаты песен
        saveProjectByPosition(project.name ?: "", object : CallbackDb {
            override fun onSuccess() {
                reopenTrack()
                // -1 is passed in place of a track index, as the project export does;
                // onClickItemSongFx passes the track index instead.
                view.navigateToEqualizerFragment(projectPosition, -1)
            }
        })
    }

    //--------------------Import song------------------------------
    fun songUriImportReady(uri: Uri?, context: Context) {
        // The progress bar is hidden in the delayed block or in the catch, so every path that does
        // not throw ends by hiding it.
        view.showProgressBar()
        try {
            Log.d("TAG", "uri path = " + uri?.path)
            // A null path is stored as an empty string in both URLs, which leaves the slot counted
            // as empty.
            val pathUri = PathUtil.getPath(context, uri)
            Log.d("TAG", "inputAudioFilePath = $pathUri")
            // Base and effect paths both point at the imported file, so later edits start from the
            // original.
            project.listSongs[clickedSongPosition].songBaseUrl = pathUri ?: ""
            project.listSongs[clickedSongPosition].songEffectUrl = pathUri ?: ""
            // The players are reloaded so the slot's player has the file, and the helper player
            // loads it too so its waveform can be read.
            reopenTrack()
            player.load(pathUri, 0, 0, false)
            // The waveform and duration are read 1000 ms later. The duration comes from the slot's
            // player, so it relies on reopenTrack having opened the file by then.
            Handler(Looper.getMainLooper()).postDelayed({
                val amplitudeList = player.wave
                val duration = getDurationBySongPosition(clickedSongPosition)
                // Duration per sample, divided by 100 inside the call, maps samples onto a bitmap
                // of duration / 100 px.
                val coefficient = duration.toFloat() / amplitudeList.size
                val amplitudeDrawable = drawAmplitude(amplitudeList, coefficient / 10 / 10, duration)
                val timeScaleDrawable = drawTimeScale(duration)
                // The shared scale only grows: a shorter import keeps the current scale, and its
                // drawable is not used.
                if (duration > amplitudeLength) {
                    amplitudeLength = duration
                    view.setDrawableToTimeScale(timeScaleDrawable)
                }
                project.listSongs[clickedSongPosition].viewType = 1
                project.listSongs[clickedSongPosition].amplitudeDrawable = amplitudeDrawable
                view.setListSongToAdapter(project.listSongs)
                view.hideProgressBar()
            }, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
            // Only exceptions thrown before the post reach this catch; failures inside the delayed
            // block are not caught here. The slot is reset to empty.
            project.listSongs[clickedSongPosition].viewType = 0
            project.listSongs[clickedSongPosition].songBaseUrl = ""
            project.listSongs[clickedSongPosition].songEffectUrl = ""
            view.showToastProjectSavedSuccess("Use mp3 audio format")
            view.hideProgressBar()
        }
    }

    /**
     * Writes the part of the file between startSecond and endSecond to a new recorder mp3 path and
     * returns that path.
     */
    private fun trim(fileForTrim: File, startSecond: Double, endSecond: Double): String {
        val listener = CheapSoundFile.ProgressListener { true }
        var audioFile: CheapSoundFile? = null
        try {
            // An IOException from create is only printed, but the null check below then throws, so
            // every unreadable file reaches the caller as an IOException.
            audioFile = CheapSoundFile.create(fileForTrim, listener)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (audioFile == null) throw IOException("Cannot read $fileForTrim")
        val sampleRate = audioFile?.sampleRate
        val samplesPerFrame = audioFile?.samplesPerFrame
        // Seconds become frame indices from the file's sample rate and samples per frame;
        // WriteFile takes a start frame and a frame count.
        val startFrame = Util.secondsToFrames(startSecond, sampleRate ?: 0, samplesPerFrame ?: 0)
        val endFrame = Util.secondsToFrames(endSecond, sampleRate ?: 0, samplesPerFrame ?: 0)

        val outputPath = recorder.getFileUrlMp3(context)
        val outputFile = File(outputPath)
        audioFile?.WriteFile(outputFile, startFrame, endFrame - startFrame)
        return outputPath
    }

    /*---------------------------------------------------------------------------
    * Нажатие на компоненты песни
    * **************************************************************************/
    fun onClickItemSong(position: Int) {
        // Ignored while recording, so the selection cannot change under a running recording.
        if (isRecordNow) return
        clickedSongPosition = position
        // The flag flips on every tap of the same slot, so a second tap restores it.
        project.listSongs[position].isSongClicked = !project.listSongs[position].isSongClicked
        view.setListSongToAdapter(project.listSongs)
    }

    // Кнопка "Соло"
    fun onClickItemSongS(position: Int) {
        if (isRecordNow) return
        // The state is read before the reset, so a second tap on the soloed track turns solo off.
        val state = project.listSongs[position].isSingleActive
        // Every track is unsoloed and marked muted, then only the tapped track gets the toggled
        // solo and an unmuted flag; the other tracks keep the muted flag afterwards.
        for (i in project.listSongs.indices) {
            project.listSongs[i].isSingleActive = false
            project.listSongs[i].isMuteActive = true
        }
        project.listSongs[position].isSingleActive = !state
        project.listSongs[position].isMuteActive = false
        view.setListSongToAdapter(project.listSongs)
        //Триггер. Врубаю соло компонент
        if (project.listSongs[position].isSingleActive) {
            //Глушу все остальные компоненты
            for (i in project.listSongs.indices) {
                // Solo silences all players, then gives the soloed track back its stored volume.
                recorder.changeVolumeByPosition(i, 0f)
            }
            //Включаю текущий
            recorder.changeVolumeByPosition(
                position,
                project.listSongs[position].volumeValue
            )
        } else {
            //Возвращаю громкость текущему компоненту
            for (i in project.listSongs.indices) {
                recorder.changeVolumeByPosition(
                    position,
                    project.listSongs[position].volumeValue
                )
            }
        }
    }

    //Кнопка mute (выкл)
    fun onClickItemSongM(position: Int) {
        if (isRecordNow) return
        // Mute clears solo on every track but leaves their volumes as they are.
        for (i in project.listSongs.indices) {
            project.listSongs[i].isSingleActive = false
        }
        clickedSongPosition = position
        // Mute sets the player volume to 0; unmute restores the stored volumeValue.
        project.listSongs[position].isMuteActive = !project.listSongs[position].isMuteActive
        view.setListSongToAdapter(project.listSongs)
        //Триггер, врубаю компонент на ноль если он выключен
        if (project.listSongs[position].isMuteActive) {
            recorder.changeVolumeByPosition(position, 0f)
        } else {
            recorder.changeVolumeByPosition(
                position,
                project.listSongs[position].volumeValue
            )
        }
    }

    fun onClickItemSongR(position: Int) {
        // Tracks from index 2 need a subscription. This check runs before the recording check, so
        // a locked tap prompts even during recording.
        if (position >= 2 && !subscriptionPurchased)
            repository.onClickLockAddTrack()
        else {
            if (isRecordNow) return
            clickedSongPosition = position
            // Only one track can be armed: all flags are cleared and the tapped one gets the
            // toggled state, so tapping the armed track disarms it.
            val state = project.listSongs[clickedSongPosition].isRecordActive
            for (i in project.listSongs.indices) {
                project.listSongs[i].isRecordActive = false
            }
            project.listSongs[clickedSongPosition].isRecordActive = !state
            view.setListSongToAdapter(project.listSongs)
        }
    }

    // Кнопка "Регулировка громкости для компонента"
    fun onClickItemSongVolume(position: Int) {
        if (isRecordNow) return
        // Only the slider visibility flag flips; the volume itself changes in
        // onSeekBarVolumeChanged.
        project.listSongs[position].isVolumeActive = !project.listSongs[position].isVolumeActive
        view.setListSongToAdapter(project.listSongs)
    }

    //Функции для компонента
    fun onClickItemSongFx(position: Int) {
        // Same save-then-navigate sequence as onClickEqualizer, but with this track's index.
        if (isRecordNow) return
        if (projectIsEmpty()) return
        // Перед переходом на3бранную функцию нам надо сохранить результаты песен
        saveProjectByPosition(project.name ?: "", object : CallbackDb {
            override fun onSuccess() {
                reopenTrack()
                // Переходим на новый фрагмент, в котором и происходит магия
                view.navigateToEqualizerFragment(projectPosition, position)

            }
        })
    }

    //Это кнопка Option для удаления и экспорта
    fun onClickItemSongOption(position: Int) {
        if (isRecordNow) return
        // The selection is set so that the sheet's export and delete actions act on this track.
        clickedSongPosition = position
        view.showItemOptionBottomSheet(projectPosition, clickedSongPosition)
    }

    //Уровень звука на SeekBar
    fun onSeekBarVolumeChanged(position: Int, progress: Int) {
        // For example, a progress of 75 gives 0.75.
        val volume = progress * 0.01f
        project.listSongs[position].volumeValue = volume
        // The value is always stored but applied only when the track is unmuted, so unmuting later
        // restores it. This handler does not check isRecordNow.
        if (!project.listSongs[position].isMuteActive) {
            recorder.changeVolumeByPosition(position, volume)
        }
    }

    // Кнопка "+" Импорт аудио трека
    fun onClickPlusImportSong(position: Int) {
        if (isRecordNow) return
        // Same subscription lock as arming. The selection is stored first because
        // songUriImportReady writes into clickedSongPosition when the picker returns.
        if (position >= 2 && !subscriptionPurchased)
            repository.onClickLockAddTrack()
        else {
            if (isRecordNow) return
            clickedSongPosition = position
            view.importSong()
        }
    }

    //Изменение позиции левого фрейма
    fun onItemSongLeftFrameChanged(position: Int, margin: Int) {
        // The pixel position is kept so that zoom changes can replay it through
        // onItemSongAmplitudeSizeChanged.
        selectorStartPosition = margin.toFloat()
        val startPosition = selectorStartPosition
        clickedSongPosition = position
        project.listSongs[position].leftFrameMargin = margin
        val duration = getDurationBySongPosition(position)
        // Pixels minus the zoom shift, over the drawn width, scaled by the track duration in ms.
        // For example, 20000 ms, margin 150, shift 50 and width 400 give 20000 * 100 / 400 = 5000
        // ms, so 5.0 s.
        secondsStart = (duration * (startPosition - shiftAmplitudeSong) /
                project.listSongs[position].imageDrawableWidth).toDouble() * 0.001
    }

    //Изменение позиции правого фрейма
    fun onItemSongRightFrameChanged(position: Int, width: Int) {
        // The reported width is used as the end pixel of the selection, in the same coordinates as
        // the left margin.
        selectorEndPosition = width.toFloat()
        val endPosition = selectorEndPosition
        clickedSongPosition = position
        project.listSongs[position].rightFrameWidth = width
        val duration = getDurationBySongPosition(position)
        // For example, 20000 ms, width 350, shift 50 and drawn width 400 give 20000 * 300 / 400 =
        // 15000 ms, so 15.0 s.
        secondsEnd = (duration * (endPosition - shiftAmplitudeSong) /
                project.listSongs[position].imageDrawableWidth).toDouble() * 0.001
    }

    fun onItemSongAmplitudeSizeChanged(
        position: Int,
        event: MotionEvent,
        inputMatrix: Matrix,
        amplitudeWidth: Int?,
        leftMargin: Int
    ) {
        if (isRecordNow) return
        clickedSongPosition = position
        // The view's matrix gives the pan shift in MTRANS_X and the zoom in MSCALE_X.
        val array = FloatArray(9)
        inputMatrix.getValues(array)
        shiftAmplitudeSong = array[Matrix.MTRANS_X]
        // The drawn width is the base width times the zoom, 0 when no width is passed. For
        // example, 400 px at zoom 1.5 is 600 px.
        val currentWidth = amplitudeWidth?.times(array[Matrix.MSCALE_X])?.toInt() ?: 0
        scaledCoefficient = array[Matrix.MSCALE_X]
        // Storing the zoomed width means later pixel-to-time conversions for this track use the
        // zoomed scale.
        project.listSongs[position].imageDrawableWidth = currentWidth
        // The time scale is drawn again with the new zoom and given the same matrix, so the ticks
        // stay aligned with the waveform.
        val drawable = drawTimeScale(amplitudeLength)
        view.setDrawableToTimeScale(drawable)
        view.setMatrixToTimeScale(inputMatrix)
        // Replays the stored frame pixels so that secondsStart and secondsEnd follow the new shift
        // and width.
        onItemSongLeftFrameChanged(clickedSongPosition, selectorStartPosition.toInt())
        onItemSongRightFrameChanged(clickedSongPosition, selectorEndPosition.toInt())
        when (event.action.and(MotionEvent.ACTION_MASK)) {
            MotionEvent.ACTION_MOVE -> {
                // previousShift and previousWidth hold the shift and width from the previous event, so the
                // offset adds only the change since then.
                val offset = leftMargin + shiftAmplitudeSong - previousShift +
                        (currentWidth - previousWidth) / scaledCoefficient

                // This reduces to offset minus shiftAmplitudeSong, the same margin-minus-shift
                // form that onButtonMarginTimeScaleChanged passes to the slider.
                val offset2 = leftMargin - shiftAmplitudeSong +
                        (shiftAmplitudeSong - previousShift) + (currentWidth - previousWidth) / scaledCoefficient

                view.setMarginToTimeLine(offset.toInt())
                view.setMarginToTimeLineButton(offset.toInt())
                onMoveTimeScaleSlider(offset2.toInt())
            }
        }
        // Saved after every event, DOWN included, so the next MOVE only adds the change made since
        // this one.
        previousWidth = currentWidth
        previousShift = shiftAmplitudeSong
    }

    fun onButtonMarginTimeScaleChanged(event: MotionEvent, leftMargin: Int) {
        // A drag is ignored during recording, so the seek position cannot move.
        if (isRecordNow) return
        when (event.action.and(MotionEvent.ACTION_MASK)) {
            MotionEvent.ACTION_DOWN -> startX = event.x
            MotionEvent.ACTION_MOVE -> {

                // dx is measured from the touch-down point, since startX is only set on
                // ACTION_DOWN.
                val dx: Float = event.x - startX
                leftMarginTimeScale += dx

                val timelineMargin = leftMargin + dx
                view.setMarginToTimeLine(timelineMargin.toInt())
                view.setMarginToTimeLineButton(timelineMargin.toInt())
                // The zoom shift is removed, so the slider time is measured from the start of the
                // waveform.
                onMoveTimeScaleSlider((timelineMargin - shiftAmplitudeSong).toInt())
            }
        }
    }

    private fun onMoveTimeScaleSlider(marginLeft: Int) {
        //Обработчик перетаскивания таймлайна
        if (project.listSongs[clickedSongPosition].viewType == 0 ||
            project.listSongs[0].viewType == 0 &&
            project.listSongs[1].viewType == 0 &&
            project.listSongs[2].viewType == 0 &&
            project.listSongs[3].viewType == 0 &&
            project.listSongs[4].viewType == 0
        ) {
            // With no track loaded, or none on the selected track, the scale width is taken as
            // amplitudeLength / 10 px, so 250 px gives 100000 * 250 / 10000 = 2500 ms, or 2.5 s.
            // Otherwise integer arithmetic is used: 20000 ms, margin 100 and width 200 give
            // 10.0 s.
            secondsFromTimeScale =
                (amplitudeLength * marginLeft / (amplitudeLength / 10)).toDouble() * 0.001
        } else
            secondsFromTimeScale = (getDurationBySongPosition(clickedSongPosition) *
                    marginLeft / project.listSongs[clickedSongPosition].imageDrawableWidth)
                .toDouble() * 0.001
        // The slider time in ms is sent to the recorder as its play position, and shown with up to
        // three decimals, e.g. 2.5 shows as "2.5".
        val pos = (secondsFromTimeScale * 1000).toInt()
        recorder.setPosition(pos)
        val df = DecimalFormat("###.###")
        val formatedSeconds = df.format(secondsFromTimeScale)
        view.setSecondsToSlider(formatedSeconds)
    }

    /**
     * Inside this class, a call of the form File.copyTo(file) resolves to this member extension
     * rather than kotlin.io's. FileOutputStream truncates any existing target, and use closes both
     * streams.
     */
    private fun File.copyTo(file: File) {
        FileInputStream(this).use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
    }

    /**
     * 0 - Вырезать выделенный фрагмент (он сохраняется для вставки)
     * 1 - Скопировать выделенный фрагмент
     * 2 - Вставить скопированный фрагмент в позицию ползунка
     * 3 - Обрезать песню по выделению
     * 4 - Удалить выделенный фрагмент
     * 5 - Нарастание громкости выделенного фрагмента
     * 6 - Затухание выделенного фрагмента
     * 7 - Заменить выделенный фрагмент тишиной
     * **/
    fun onFunctionItemClick(position: Int) {
        // Blocked during recording and on an empty project, so there is always a track file to
        // cut.
        if (isRecordNow) return
        if (projectIsEmpty()) return
        // A piece that cannot be trimmed stops the function before the track is changed.
        try { when (position) {
            // Cut: the file is split at the selection, the middle piece becomes the clipboard, and
            // the outer pieces are joined into the new track.
            0 -> {

                view.showProgressBar()
                //Первый шаг скопирую часть песни до разрыва
                val inputPath = project.listSongs[clickedSongPosition].songEffectUrl
                val input = File(inputPath)
                val duration = getDurationBySongPosition(clickedSongPosition) / 1000.toDouble()
                // These clamps keep both ends at least 0.1 s inside the track, like the paste
                // slider guard. Here duration keeps its fraction, so 12900 ms gives 12.9 s and an
                // end past 12.8 s is pulled back to 12.8.
                if (secondsStart <= 0) secondsStart = 0.1
                if (secondsEnd <= 0) secondsEnd = 0.1
                if (secondsStart >= duration) secondsStart = duration - 0.1
                if (secondsEnd >= duration) secondsEnd = duration - 0.1
                // The outer pieces are copied to fresh recorder paths before the merge, so the
                // trim outputs and the merge sources are separate files.
                val pathTrim1 = trim(input, 0.0, secondsStart)
                val outputPath1 = recorder.getFileUrlMp3(context)
                val output1 = File(outputPath1)
                File(pathTrim1).copyTo(output1)

                val outputPath2 = recorder.getFileUrlMp3(context)
                pasteFilePath = trim(input, secondsStart, secondsEnd)
                val output2 = File(outputPath2)
                File(pasteFilePath).copyTo(output2)

                val pathTrim3 = trim(input, secondsEnd, duration)
                val outputPath3 = recorder.getFileUrlMp3(context)
                val output3 = File(outputPath3)
                File(pathTrim3).copyTo(output3)

                val sources: MutableList<File> = ArrayList()
                sources.add(output1)
                sources.add(output3)

                val mergedFile = recorder.getFileUrlMp3(context)
                val destination = File(mergedFile)
                // mergeSongs writes the sources into destination in list order: start piece, then
                // end piece.
                merger.mergeSongs(destination, sources)

                // After 1500 ms the slot points at the merged file and the players reload, so
                // playback uses the edited track.
                Handler(Looper.getMainLooper()).postDelayed({
                    project.listSongs[clickedSongPosition].songEffectUrl = mergedFile
                    reopenTrack()
                }, 1500)


                // The helper player loads the merged file now, and the waveform is read 2000 ms
                // after this, after the reload at 1500 ms, so the slot's duration already matches
                // the new file.
                player.load(mergedFile, 0, 0, false)
                Handler(Looper.getMainLooper()).postDelayed({
                    val amplitudeList = player.wave
                    val duration = getDurationBySongPosition(clickedSongPosition)
                    val coefficient = duration.toFloat() / amplitudeList.size
                    val amplitudeDrawable =
                        drawAmplitude(amplitudeList, coefficient / 10 / 10, duration)
                    val timeScaleDrawable = drawTimeScale(duration)
                    if (duration > amplitudeLength) {
                        amplitudeLength = duration
                        view.setDrawableToTimeScale(timeScaleDrawable)
                    }
                    project.listSongs[clickedSongPosition].amplitudeDrawable = amplitudeDrawable
                    view.setListSongToAdapter(project.listSongs)
                    //Записываем данные в стэк транзишн
                    val positionSong = TransitionStackUiSong()
                    // A history entry with viewType 1 marks the slot as drawn. syncStack then
                    // drops any entries that could have been redone.
                    positionSong.songPosition = clickedSongPosition
                    positionSong.songBasePath = project.listSongs[clickedSongPosition].songBaseUrl
                    positionSong.songEffectPath = mergedFile
                    positionSong.songViewType = 1
                    backStack.add(positionSong)
                    syncStack()
                    view.hideProgressBar()
                }, 2000)

            }
            // Copy: only the clipboard changes; the track and the history stay as they are.
            1 -> {
                view.showProgressBar()
                val path = project.listSongs[clickedSongPosition].songEffectUrl
                val input = File(path)
                val duration = getDurationBySongPosition(clickedSongPosition) / 1000.toDouble()
                //Копирую часть между ползунками для последующей вставки
                if (secondsStart <= 0) secondsStart = 0.1
                if (secondsEnd <= 0) secondsEnd = 0.1
                if (secondsStart >= duration) secondsStart = duration - 0.1
                if (secondsEnd >= duration) secondsEnd = duration - 0.1
                pasteFilePath = trim(input, secondsStart, secondsEnd)
                view.hideProgressBar()
            }
            // Paste: the clipboard is inserted at the slider position by splitting the track there
            // and merging the start, the clip and the end.
            2 -> {

                view.showProgressBar()

                // This return exits onFunctionItemClick as well, so nothing is trimmed when
                // nothing was copied.
                if (pasteFilePath == "") {
                    Log.d("TAG", "Пытаемся вставить пустую запись")
                    view.hideProgressBar()
                    return
                }

                val path = project.listSongs[clickedSongPosition].songEffectUrl
                val input = File(path)
                val duration1 = getDurationBySongPosition(clickedSongPosition) / 1000.toDouble()
                val pastePosition = if (secondsFromTimeScale >= duration1)
                    duration1 - 0.1 else secondsFromTimeScale//Защита от максимального ползунка чтобы небыло фэйла при попытке трима
                // For example, a 10 s track with the slider at 4 s and a 2 s clip merges 0–4 s,
                // the clip and 4–10 s into about 12 s. The clipboard stays set, so pasting again
                // inserts the same clip again.
                val pathTrim1 = trim(input, 0.0, pastePosition)
                val outputPath1 = recorder.getFileUrlMp3(context)
                val output1 = File(outputPath1)
                File(pathTrim1).copyTo(output1)

                val file2 = recorder.getFileUrlMp3(context)
                val output2 = File(file2)
                File(pasteFilePath).copyTo(output2)

                val pathTrim3 = trim(input, pastePosition, duration1)
                val outputPath3 = recorder.getFileUrlMp3(context)
                val output3 = File(outputPath3)
                File(pathTrim3).copyTo(output3)

                val sources: MutableList<File> = ArrayList()
                sources.add(output1)
                sources.add(output2)
                sources.add(output3)

                val mergedFile = recorder.getFileUrlMp3(context)
                val destination = File(mergedFile)
                merger.mergeSongs(destination, sources)

                // Same timing as cut: the slot switches to the merged file at 1500 ms and the
                // waveform is drawn at 2000 ms.
                player.load(mergedFile, 0, 0, false)

                Handler(Looper.getMainLooper()).postDelayed({
                    project.listSongs[clickedSongPosition].songEffectUrl = mergedFile
                    reopenTrack()
                }, 1500)


                Handler(Looper.getMainLooper()).postDelayed({
                    val amplitudeList = player.wave
                    val duration = getDurationBySongPosition(clickedSongPosition)
                    val coefficient = duration.toFloat() / amplitudeList.size
                    val amplitudeDrawable =
                        drawAmplitude(amplitudeList, coefficient / 10 / 10, duration)
                    val timeScaleDrawable = drawTimeScale(duration)
                    if (duration > amplitudeLength) {
                        amplitudeLength = duration
                        view.setDrawableToTimeScale(timeScaleDrawable)
                    }
                    project.listSongs[clickedSongPosition].amplitudeDrawable = amplitudeDrawable
                    project.listSongs[clickedSongPosition].songEffectUrl = mergedFile
                    view.setListSongToAdapter(project.listSongs)

                    //Записываем данные в стэк транзишн
                    val positionSong = TransitionStackUiSong()
                    positionSong.songPosition = clickedSongPosition
                    positionSong.songBasePath = project.listSongs[clickedSongPosition].songBaseUrl
                    positionSong.songEffectPath = mergedFile
                    positionSong.songViewType = 1
                    backStack.add(positionSong)
                    syncStack()
                    view.hideProgressBar()

                }, 2000)
            }

            // Crop: only the selection is kept; a single trim replaces the track, with no merge.
            3 -> {

                view.showProgressBar()

                val path = project.listSongs[clickedSongPosition].songEffectUrl
                val input = File(path)
                val duration = getDurationBySongPosition(clickedSongPosition) / 1000.toDouble()
                if (secondsStart <= 0) secondsStart = 0.1
                if (secondsEnd <= 0) secondsEnd = 0.1
                if (secondsStart >= duration) secondsStart = duration - 0.1
                if (secondsEnd >= duration) secondsEnd = duration - 0.1
                //Trim by user strategies
                val pathTrim1 = trim(input, secondsStart, secondsEnd)
                // The trimmed file goes straight to the player and the slot, following the 1500 ms
                // and 2000 ms pattern.
                player.load(pathTrim1, 0, 0, false)
                Handler(Looper.getMainLooper()).postDelayed({
                    project.listSongs[clickedSongPosition].songEffectUrl = pathTrim1
                    reopenTrack()
                }, 1500)


                Handler(Looper.getMainLooper()).postDelayed({
                    val amplitudeList = player.wave
                    val duration = getDurationBySongPosition(clickedSongPosition)
                    val coefficient = duration.toFloat() / amplitudeList.size
                    val amplitudeDrawable =
                        drawAmplitude(amplitudeList, coefficient / 10 / 10, duration)
                    val timeScaleDrawable = drawTimeScale(duration)
                    if (duration > amplitudeLength) {
                        amplitudeLength = duration
                        view.setDrawableToTimeScale(timeScaleDrawable)
                    }
                    project.listSongs[clickedSongPosition].amplitudeDrawable = amplitudeDrawable
                    project.listSongs[clickedSongPosition].songEffectUrl = pathTrim1
                    view.setListSongToAdapter(project.listSongs)

                    //Записываем данные в стэк транзишн
                    val positionSong = TransitionStackUiSong()
                    positionSong.songPosition = clickedSongPosition
                    positionSong.songBasePath = project.listSongs[clickedSongPosition].songBaseUrl
                    positionSong.songEffectPath = pathTrim1
                    positionSong.songViewType = 1
                    backStack.add(positionSong)
                    syncStack()
                    view.hideProgressBar()

                }, 2000)
            }

            // Delete: the start and end pieces are merged and the selection is dropped. Unlike
            // cut, the clipboard is left unchanged.
            4 -> {

                view.showProgressBar()

                val path = project.listSongs[clickedSongPosition].songEffectUrl
                val input = File(path)
                val duration = getDurationBySongPosition(clickedSongPosition) / 1000.toDouble()
                //Первый шаг скопирую часть песни до разрыва
                if (secondsStart <= 0) secondsStart = 0.1
                if (secondsEnd <= 0) secondsEnd = 0.1
                if (secondsStart >= duration) secondsStart = duration - 0.1
                if (secondsEnd >= duration) secondsEnd = duration - 0.1
                val pathTrim1 = trim(input, 0.0, secondsStart)
                val outputPath1 = recorder.getFileUrlMp3(context)
                val output1 = File(outputPath1)
                File(pathTrim1).copyTo(output1)

                val pathTrim2 = trim(input, secondsEnd, duration)
                val outputPath2 = recorder.getFileUrlMp3(context)
                val output2 = File(outputPath2)
                File(pathTrim2).copyTo(output2)

                val sources: MutableList<File> = ArrayList()
                sources.add(output1)
                sources.add(output2)

                val mergedFile = recorder.getFileUrlMp3(context)
                val destination = File(mergedFile)
                merger.mergeSongs(destination, sources)

                player.load(mergedFile, 0, 0, false)
                Handler(Looper.getMainLooper()).postDelayed({
                    project.listSongs[clickedSongPosition].songEffectUrl = mergedFile
                    reopenTrack()
                }, 1500)


                Handler(Looper.getMainLooper()).postDelayed({
                    val amplitudeList = player.wave
                    val duration = getDurationBySongPosition(clickedSongPosition)
                    val coefficient = duration.toFloat() / amplitudeList.size
                    val amplitudeDrawable =
                        drawAmplitude(amplitudeList, coefficient / 10 / 10, duration)
                    val timeScaleDrawable = drawTimeScale(duration)
                    if (duration > amplitudeLength) {
                        amplitudeLength = duration
                        view.setDrawableToTimeScale(timeScaleDrawable)
                    }
                    project.listSongs[clickedSongPosition].amplitudeDrawable = amplitudeDrawable
                    project.listSongs[clickedSongPosition].songEffectUrl = mergedFile
                    view.setListSongToAdapter(project.listSongs)

                    //Записываем данные в стэк транзишн
                    val positionSong = TransitionStackUiSong()
                    positionSong.songPosition = clickedSongPosition
                    positionSong.songBasePath = project.listSongs[clickedSongPosition].songBaseUrl
                    positionSong.songEffectPath = mergedFile
                    positionSong.songViewType = 1
                    backStack.add(positionSong)
                    syncStack()
                    view.hideProgressBar()

                }, 2000)

            }

            // Fade in: the selection is trimmed out, processed, converted, and merged back between
            // the untouched start and end pieces.
            5 -> {

                view.showProgressBar()

                val path = project.listSongs[clickedSongPosition].songEffectUrl
                val input = File(path)
                val duration = getDurationBySongPosition(clickedSongPosition) / 1000.toDouble()
                //Первый шаг скопирую часть песни до разрыва
                if (secondsStart <= 0) secondsStart = 0.1
                if (secondsEnd <= 0) secondsEnd = 0.1
                if (secondsStart >= duration) secondsStart = duration - 0.1
                if (secondsEnd >= duration) secondsEnd = duration - 0.1
                val pathTrim1 = trim(input, 0.0, secondsStart)
                val outputPath1 = recorder.getFileUrlMp3(context)
                val output1 = File(outputPath1)
                File(pathTrim1).copyTo(output1)

                val pathTrim2 = trim(input, secondsStart, secondsEnd)
                val processedPath = recorder.getFileUrl(context)
                // The fade is written to a path from getFileUrl rather than getFileUrlMp3, and
                // getMp3PathForSuperpowered supplies the mp3 path that joins the merge.
                recorder.saveAudioWithFadeIn(pathTrim2, processedPath)
                val pathTrim2mp3 = recorder.getMp3PathForSuperpowered(context, processedPath)
                val output2 = File(pathTrim2mp3)

                val pathTrim3 = trim(input, secondsEnd, duration)
                val outputPath3 = recorder.getFileUrlMp3(context)
                val output3 = File(outputPath3)
                File(pathTrim3).copyTo(output3)

                val sources: MutableList<File> = ArrayList()
                sources.add(output1)
                sources.add(output2)
                sources.add(output3)

                val mergedFile = recorder.getFileUrlMp3(context)
                val destination = File(mergedFile)
                merger.mergeSongs(destination, sources)

                player.load(mergedFile, 0, 0, false)
                Handler(Looper.getMainLooper()).postDelayed({
                    project.listSongs[clickedSongPosition].songEffectUrl = mergedFile
                    reopenTrack()
                }, 1500)


                // This case waits 2500 ms before reading the waveform, 500 ms more than the
                // others.
                Handler(Looper.getMainLooper()).postDelayed({
                    val amplitudeList = player.wave
                    val duration = getDurationBySongPosition(clickedSongPosition)
                    val coefficient = duration.toFloat() / amplitudeList.size
                    val amplitudeDrawable =
                        drawAmplitude(amplitudeList, coefficient / 10 / 10, duration)
                    val timeScaleDrawable = drawTimeScale(duration)
                    if (duration > amplitudeLength) {
                        amplitudeLength = duration
                        view.setDrawableToTimeScale(timeScaleDrawable)
                    }
                    project.listSongs[clickedSongPosition].amplitudeDrawable = amplitudeDrawable
                    project.listSongs[clickedSongPosition].songEffectUrl = mergedFile
                    view.setListSongToAdapter(project.listSongs)

                    //Записываем данные в стэк транзишн
                    val positionSong = TransitionStackUiSong()
                    positionSong.songPosition = clickedSongPosition
                    positionSong.songBasePath = project.listSongs[clickedSongPosition].songBaseUrl
                    positionSong.songEffectPath = mergedFile
                    positionSong.songViewType = 1
                    backStack.add(positionSong)
                    syncStack()
                    view.hideProgressBar()

                }, 2500)

            }

            // Fade out: same three-piece flow as fade in, with saveAudioWithFadeOut on the middle
            // piece.
            6 -> {

                view.showProgressBar()

                val path = project.listSongs[clickedSongPosition].songEffectUrl
                val input = File(path)
                val duration = getDurationBySongPosition(clickedSongPosition) / 1000.toDouble()
                //Первый шаг скопирую часть песни до разрыва
                if (secondsStart <= 0) secondsStart = 0.1
                if (secondsEnd <= 0) secondsEnd = 0.1
                if (secondsStart >= duration) secondsStart = duration - 0.1
                if (secondsEnd >= duration) secondsEnd = duration - 0.1
                val pathTrim1 = trim(input, 0.0, secondsStart)
                val outputPath1 = recorder.getFileUrlMp3(context)
                val output1 = File(outputPath1)
                File(pathTrim1).copyTo(output1)

                val pathTrim2 = trim(input, secondsStart, secondsEnd)
                val processedPath = recorder.getFileUrl(context)
                recorder.saveAudioWithFadeOut(pathTrim2, processedPath)
                val pathTrim2mp3 = recorder.getMp3PathForSuperpowered(context, processedPath)
                val output2 = File(pathTrim2mp3)

                val pathTrim3 = trim(input, secondsEnd, duration)
                val outputPath3 = recorder.getFileUrlMp3(context)
                val output3 = File(outputPath3)
                File(pathTrim3).copyTo(output3)

                val sources: MutableList<File> = ArrayList()
                sources.add(output1)
                sources.add(output2)
                sources.add(output3)

                val mergedFile = recorder.getFileUrlMp3(context)
                val destination = File(mergedFile)
                merger.mergeSongs(destination, sources)

                player.load(mergedFile, 0, 0, false)
                Handler(Looper.getMainLooper()).postDelayed({
                    project.listSongs[clickedSongPosition].songEffectUrl = mergedFile
                    reopenTrack()
                }, 1500)


                Handler(Looper.getMainLooper()).postDelayed({
                    val amplitudeList = player.wave
                    val duration = getDurationBySongPosition(clickedSongPosition)
                    val coefficient = duration.toFloat() / amplitudeList.size
                    val amplitudeDrawable =
                        drawAmplitude(amplitudeList, coefficient / 10 / 10, duration)
                    val timeScaleDrawable = drawTimeScale(duration)
                    if (duration > amplitudeLength) {
                        amplitudeLength = duration
                        view.setDrawableToTimeScale(timeScaleDrawable)
                    }
                    project.listSongs[clickedSongPosition].amplitudeDrawable = amplitudeDrawable

                    view.setListSongToAdapter(project.listSongs)

                    //Записываем данные в стэк транзишн
                    val positionSong = TransitionStackUiSong()
                    positionSong.songPosition = clickedSongPosition
                    positionSong.songBasePath = project.listSongs[clickedSongPosition].songBaseUrl
                    positionSong.songEffectPath = mergedFile
                    positionSong.songViewType = 1
                    backStack.add(positionSong)
                    syncStack()
                    view.hideProgressBar()

                }, 2000)
            }

            // Silence: same three-piece flow, with the middle piece rewritten by
            // saveAudioWithSilence, so the track length stays the same.
            7 -> {

                view.showProgressBar()

                val path = project.listSongs[clickedSongPosition].songEffectUrl
                val input = File(path)
                val duration = getDurationBySongPosition(clickedSongPosition) / 1000.toDouble()
                //Первый шаг скопирую часть песни до разрыва
                if (secondsStart <= 0) secondsStart = 0.1
                if (secondsEnd <= 0) secondsEnd = 0.1
                if (secondsStart >= duration) secondsStart = duration - 0.1
                if (secondsEnd >= duration) secondsEnd = duration - 0.1
                val pathTrim1 = trim(input, 0.0, secondsStart)
                val outputPath1 = recorder.getFileUrlMp3(context)
                val output1 = File(outputPath1)
                File(pathTrim1).copyTo(output1)

                val pathTrim2 = trim(input, secondsStart, secondsEnd)
                val processedPath = recorder.getFileUrl(context)
                recorder.saveAudioWithSilence(pathTrim2, processedPath)
                val pathTrim2mp3 = recorder.getMp3PathForSuperpowered(context, processedPath)
                val output2 = File(pathTrim2mp3)

                val pathTrim3 = trim(input, secondsEnd, duration)
                val outputPath3 = recorder.getFileUrlMp3(context)
                val output3 = File(outputPath3)
                File(pathTrim3).copyTo(output3)

                val sources: MutableList<File> = ArrayList()
                sources.add(output1)
                sources.add(output2)
                sources.add(output3)

                val mergedFile = recorder.getFileUrlMp3(context)
                val destination = File(mergedFile)
                merger.mergeSongs(destination, sources)

                player.load(mergedFile, 0, 0, false)
                Handler(Looper.getMainLooper()).postDelayed({
                    project.listSongs[clickedSongPosition].songEffectUrl = mergedFile
                    reopenTrack()
                }, 1500)


                Handler(Looper.getMainLooper()).postDelayed({
                    val amplitudeList = player.wave
                    val duration = getDurationBySongPosition(clickedSongPosition)
                    val coefficient = duration.toFloat() / amplitudeList.size
                    val amplitudeDrawable =
                        drawAmplitude(amplitudeList, coefficient / 10 / 10, duration)
                    val timeScaleDrawable = drawTimeScale(duration)
                    if (duration > amplitudeLength) {
                        amplitudeLength = duration
                        view.setDrawableToTimeScale(timeScaleDrawable)
                    }
                    project.listSongs[clickedSongPosition].amplitudeDrawable = amplitudeDrawable

                    view.setListSongToAdapter(project.listSongs)

                    //Записываем данные в стэк транзишн
                    val positionSong = TransitionStackUiSong()
                    positionSong.songPosition = clickedSongPosition
                    positionSong.songBasePath = project.listSongs[clickedSongPosition].songBaseUrl
                    positionSong.songEffectPath = mergedFile
                    positionSong.songViewType = 1
                    backStack.add(positionSong)
                    syncStack()
                    view.hideProgressBar()

                }, 2000)
            }
        } } catch (e: IOException) {
            // Only IOException is caught, which includes trim failures. The message is shown
            // through showToastProjectSavedSuccess, and the progress bar is hidden.
            e.printStackTrace()
            view.showToastProjectSavedSuccess("Use mp3 audio format")
            view.hideProgressBar()
        }
    }

    /**
     * Blocked during recording, like the other list controls.
     */
    fun onClickBackFromFunction() {
        if (isRecordNow) return
        view.hideFunctionList()
    }

    /**
     * Blocked during recording so the function list cannot open mid-record.
     */
    fun onClickShowFunction() {
        if (isRecordNow) return
        view.showFunctionList()
    }

    fun onClickStackBack() {
        if (isRecordNow) return
        if (projectIsEmpty()) return
        // The flags record which of undo or redo was pressed last, for restoring button states
        // after a recording.
        isButtonUndoClicked = true
        isButtonRedoClicked = false
        view.showButtonUndoActive()
        // The first five entries are the per-track seeds from createNewProject, so undo never pops
        // below them.
        if (backStack.size <= 5) {
            Log.d("TAG", "In start of stack")
            return
        }
        // The last entry is popped before the restore, so its track falls back to its most recent
        // remaining entry. For example, with seven entries, entry 6 is removed and its track is
        // restored from the latest match among entries 0–5.
        val elem = backStack[backStack.size - 1].songPosition
        backStack.removeAt(backStack.size - 1)
        // The restore redraws the waveform 500 ms later for tracks whose entry has viewType 1, and
        // reopenTrack reloads the players with the restored path.
        restoreTheSongAtNearestPosition(elem)
        reopenTrack()
    }

    fun onClickStackForward() {
        if (isRecordNow) return
        if (projectIsEmpty()) return
        isButtonUndoClicked = false
        isButtonRedoClicked = true
        view.showButtonRedoActive()
        // Equal sizes mean no undone entry is left to redo.
        if (backStack.size == mainStack.size) {
            Log.d("TAG", "In end of stack")
            return
        }
        // backStack is a prefix of mainStack, so mainStack[backStack.size] is the next undone
        // entry. For example, sizes 6 and 8 re-add mainStack[6], and the track it names is
        // restored.
        backStack.add(mainStack[backStack.size])
        restoreTheSongAtNearestPosition(backStack[backStack.size - 1].songPosition)
        reopenTrack()

    }

    fun onClickRedCircle() {
        // Only an armed selected track reacts. This makes status always true below, so isRecordNow
        // alone chooses between starting and stopping.
        if (!project.listSongs[clickedSongPosition].isRecordActive) return
        val status = project.listSongs[clickedSongPosition].isRecordActive
        // Start: all slots are flagged as recording, the buttons are switched, and recording goes
        // to a fresh recorder path stored as the effect URL. The tick loop then draws into this
        // slot.
        if (status && !isRecordNow) {
            for (i in project.listSongs.indices) {
                project.listSongs[i].isRecordInProgress = true
            }
            view.showButtonPlayerInactive()
            view.showButtonUndoRedoInactive()
            view.showButtonRecordCircleActive()
            view.showButtonStopActive()
            view.showButtonEqualizerInactive()
            isRecordNow = true
            val recordPath = recorder.getFileUrl(context)
            project.listSongs[clickedSongPosition].songEffectUrl = recordPath
            recorder.startRecord(project.listSongs[clickedSongPosition].songEffectUrl)

        } else {
            // Stop: the flags and buttons are restored, the track is disarmed, and the recording
            // becomes the track's new original.
            for (i in project.listSongs.indices) {
                project.listSongs[i].isRecordInProgress = false
            }
            view.showButtonPlayerPlay()
            if (isButtonRedoClicked) view.showButtonRedoActive()
            if (isButtonUndoClicked) view.showButtonUndoActive()
            view.showButtonRecordCircleInactive()
            view.showButtonStopInactive()
            view.showButtonEqualizerActive()

            project.listSongs[clickedSongPosition].isRecordActive = false
            isRecordNow = false
            // The live "Recording time" title is replaced with a timestamped name.
            project.listSongs[clickedSongPosition].title = getSongRecordingName()
            recorder.stopRecord()
            // getMp3Path gives the mp3 path for the stopped recording, and both base and effect
            // URLs point there, so later edits start from this take.
            val path = recorder.getMp3Path(
                context, project.listSongs[clickedSongPosition].songEffectUrl
            )
            project.listSongs[clickedSongPosition].songBaseUrl = path
            project.listSongs[clickedSongPosition].songEffectUrl = path

            // A history entry makes the recording undoable like any edit, and syncStack drops any
            // pending redo.
            val positionSong = TransitionStackUiSong()
            positionSong.songPosition = clickedSongPosition
            positionSong.songBasePath = path
            positionSong.songEffectPath = path
            positionSong.songViewType = 1
            backStack.add(positionSong)
            syncStack()

            val pathRecord = project.listSongs[clickedSongPosition].songEffectUrl
            // Here the waveform is read right after load rather than after a delay; only the
            // duration is read 500 ms later, once reopenTrack has opened the new file.
            player.load(pathRecord, 0, 0, false)
            val amplitudeList = player.wave
            reopenTrack()
            Handler(Looper.getMainLooper()).postDelayed({
                val duration = getDurationBySongPosition(clickedSongPosition)
                val coefficient = duration.toFloat() / amplitudeList.size
                val amplitudeDrawable =
                    drawAmplitude(amplitudeList, coefficient / 10 / 10, duration)
                val timeScaleDrawable = drawTimeScale(duration)
                if (duration > amplitudeLength) {
                    amplitudeLength = duration
                    view.setDrawableToTimeScale(timeScaleDrawable)
                }
                project.listSongs[clickedSongPosition].viewType = 1
                project.listSongs[clickedSongPosition].amplitudeDrawable = amplitudeDrawable
                view.setListSongToAdapter(project.listSongs)
            }, 500)
        }
        // The list refreshes in both branches, so the recording flags show at once.
        view.setListSongToAdapter(project.listSongs)
    }

    //---------------------Draw main timescale----------------
    private fun drawTimeScale(duration: Int): BitmapDrawable {
        // Draws a ruler 150 px high whose width follows the duration and the zoom.
        var w = duration / 10
        val h = 150
        // Счётчик делений: каждое десятое деление длинное и с подписью
        var tickCounter = 10

        // The width is duration / 100 * zoom, capped at 16000 px. For example, 100000 ms gives
        // 1000 px at zoom 1, and zoom 20 would give 20000 px, so it is capped at 16000.
        if (16000 < (w * scaledCoefficient / 10).toInt()) {
            w = 16000
        } else {
            w = (w * scaledCoefficient / 10).toInt()
        }

        val drawableBitmap =
            Bitmap.createBitmap(
                if (w == 0) 1 else w,
                h,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(drawableBitmap)

        val paint = getPaint()
        paint.strokeWidth = 0f
        val textSize = DpConverter.pxFromDp(context.resources, 8f)
        paint.textSize = textSize

        // The step is in ms and places ticks 10 px apart at any zoom. At zoom 1 there is a tick
        // every 100 ms, and every tenth one, 100 px apart, is long and labelled.
        val step = (100f / scaledCoefficient).toInt()

        for (i in 0..duration step step) {
            // The counter starts at 10, so the tick at 0 is labelled. Labels sit at y = 40, long
            // ticks run from 50 to 150, and short ones from 100 to 150.
            if (tickCounter == 10) {
                canvas.drawText(
                    roundOffDecimal(i * 0.01),
                    i * scaledCoefficient / 10 - textSize / 2,
                    40f,
                    paint
                )
                canvas.drawLine(
                    i * scaledCoefficient / 10,
                    50f,
                    i * scaledCoefficient / 10,
                    150f,
                    paint
                )
                tickCounter = 1
            } else {
                canvas.drawLine(
                    i * scaledCoefficient / 10,
                    100f,
                    i * scaledCoefficient / 10,
                    150f,
                    paint
                )
                tickCounter++
            }
        }
        return BitmapDrawable(context.resources, drawableBitmap)
    }

    /**
     * CEILING rounds up to one decimal, so 0.31 formats as "0.4". DecimalFormat uses the default
     * locale, so the decimal separator can be a comma.
     */
    private fun roundOffDecimal(number: Double): String {
        val df = DecimalFormat("0.0")
        df.roundingMode = RoundingMode.CEILING
        return df.format(number)
    }

    fun onClickBottomPlay() {
        if (isRecordNow) return
        if (projectIsEmpty()) return
        // A negative slider time is clamped to 0 before seeking.
        if (secondsFromTimeScale <= 0) {
            secondsFromTimeScale = 0.0
        }
        // The longest track duration and the furthest player position, both in ms.
        val audioPosition = getMaxAudioDuration()
        val timePosition = getMaxAudioPosition()

        // When the furthest position is within 100 ms of the longest duration, playback counts as
        // finished: isPlaying clears and the next start is from 0. For example, at 19950 ms of
        // 20000 ms, the press plays from the start.
        if (timePosition - 100 > audioPosition || timePosition + 100 < audioPosition) {
            if (audioPosition - 100 <= timePosition && audioPosition + 100 >= timePosition) {
                if (((audioPosition - 100)..(audioPosition + 100)).contains((secondsFromTimeScale * 1000))) {
                    isPlaying = false
                    secondsFromTimeScale = 0.0
                }
            }
        } else {
            isPlaying = false
            secondsFromTimeScale = 0.0
        }

        // While playing, the tick loop keeps the slider time at the current position, so a pause
        // seeks to where play already is and a resume continues from there.
        recorder.setPosition((secondsFromTimeScale * 1000).toInt())
        // The press toggles all players together, and the button shows the opposite action.
        isPlaying = if (isPlaying) {
            recorder.onPlayPauseAllPlayer(false)
            view.showButtonPlayerPlay()
            false
        } else {
            recorder.onPlayPauseAllPlayer(true)
            view.showButtonPlayerPause()
            true
        }
    }

    /**
     * Every reload passes all five effect paths, empty strings for empty slots, so any edit to one
     * slot reopens all the players.
     */
    private fun reopenTrack() {
        recorder.openFilesForAllPlayers(
            project.listSongs[0].songEffectUrl,
            project.listSongs[1].songEffectUrl,
            project.listSongs[2].songEffectUrl,
            project.listSongs[3].songEffectUrl,
            project.listSongs[4].songEffectUrl
        )
    }

    fun onClickBottomPause() {
        // Ends a recording in progress on the selected track before the players stop and the
        // timeline resets to 0.
        onClickRedCircle()
        isPlaying = false
        recorder.onPlayPauseAllPlayer(false)
        view.showButtonPlayerPlay()
        secondsFromTimeScale = 0.0
        view.setMarginToTimeLine(0)
        view.setMarginToTimeLineButton(0)
        view.setSecondsToSlider("0.0")
    }

    //---------------------Экспорт проекта-----------------------
    fun onClickBottomSheetExportProject() {
        // The length uses the longest track, as whole seconds.
        project.lengthSeconds = getMaxAudioDuration() / 1000
        saveProjectByPosition(project.name ?: "", object : CallbackDb {
            override fun onSuccess() {
                reopenTrack()
                view.navigateToExportFragment(projectPosition, -1)
            }
        })
    }

    //----------------------Экспорт определенной песни-------------------
    fun onClickBottomSheetExportSong() {
        // Same as the project export, but the selected track's index is passed instead of -1.
        saveProjectByPosition(project.name ?: "", object : CallbackDb {
            override fun onSuccess() {
                reopenTrack()
                view.navigateToExportFragment(projectPosition, clickedSongPosition)
            }
        })
    }

    //-------------------Удаление определенной песни------------------
    fun onClickBottomSheetDeleteSong() {
        view.hideBottomSheet()
        // Only the effect path and viewType are cleared; the base path stays, and no history entry
        // is added.
        project.listSongs[clickedSongPosition].viewType = 0
        project.listSongs[clickedSongPosition].songEffectUrl = ""
        reopenTrack()
        view.setListSongToAdapter(project.listSongs)
    }

    fun onClickSaveProjectFromDialog(projectName: String) {
        // The history is saved up to the current undo point, so entries that could have been
        // redone are not stored.
        project.transitionStackList.clear()
        for (i in backStack.indices) {
            project.transitionStackList.add(backStack[i])
        }
        project.name = projectName
        project.lengthSeconds = getMaxAudioDuration() / 1000
        repository.saveProjectByPosition(project, projectPosition, object : CallbackDb {
            override fun onSuccess() {
                reopenTrack()
                repository.onShowEventSaveProject()
                view.hideDialogSaveProject()
                view.showToastProjectSavedSuccess("Project saved")
                view.setProjectNameToToolbar(projectName)
                // From now on, back saves this project instead of deleting it.
                deleteProjectByBackPressed = false
            }
        })
    }

    /**
     * Copies the history, reloads the players, sets the name and the whole-second length, and
     * saves in place. Callers reload again in their callback before navigating.
     */
    private fun saveProjectByPosition(projectName: String, callback: CallbackDb) {
        project.transitionStackList.clear()
        for (i in backStack.indices) {
            project.transitionStackList.add(backStack[i])
        }
        reopenTrack()
        project.name = projectName
        project.lengthSeconds = getMaxAudioDuration() / 1000
        repository.saveProjectByPosition(project, projectPosition, callback)
    }

    /**
     * Draws a stored track's waveform into its own slot; restoreTheSongAtNearestPosition uses it
     * once for each drawn track.
     */
    private fun drawAmplitude(filePath: String, songPosition: Int) {
        player.load(filePath, 0, 0, false)
        // The waveform is read right after load, and reopenTrack runs before the delay so the
        // slot's duration is available 500 ms later.
        val amplitudeList = player.wave
        reopenTrack()
        Handler(Looper.getMainLooper()).postDelayed({
            val duration = getDurationBySongPosition(songPosition)
            val coefficient = duration.toFloat() / amplitudeList.size
            // Drawn in songPosition's colour, with its width stored there, whichever track is
            // selected when this runs.
            val amplitudeDrawable = drawAmplitude(amplitudeList, coefficient / 10 / 10, duration, songPosition)
            val timeScaleDrawable = drawTimeScale(duration)
            // The shared scale grows when the restored track is the longest so far.
            if (duration > amplitudeLength) {
                amplitudeLength = duration
                view.setDrawableToTimeScale(timeScaleDrawable)
            }
            project.listSongs[songPosition].amplitudeDrawable = amplitudeDrawable
            view.setListSongToAdapter(project.listSongs)
        }, 500)
    }

    /**
     * mainStack becomes a new list holding the same entry objects as backStack; it is called after
     * every push so that redo only follows the latest branch.
     */
    private fun syncStack() {
        mainStack.clear()
        mainStack.addAll(backStack)
    }

    private fun restoreTheSongAtNearestPosition(position: Int) {
        // If no entry for position is left, latestIndex stays 0 and the first entry is applied to
        // whatever track that entry names. createNewProject seeds one entry per track, so a new
        // project always has a match.
        var latestIndex = 0
        // The last match wins, so the track gets its most recent history entry.
        for (i in backStack.indices) {
            if (backStack[i].songPosition == position) {
                latestIndex = i
            }
        }
        val pos = backStack[latestIndex].songPosition
        project.listSongs[pos].songEffectUrl = backStack[latestIndex].songEffectPath
        project.listSongs[pos].songBaseUrl = backStack[latestIndex].songBasePath
        project.listSongs[pos].viewType = backStack[latestIndex].songViewType
        // Only entries with viewType 1 trigger a redraw; the list is refreshed either way.
        if (backStack[latestIndex].songViewType == 1) {
            drawAmplitude(project.listSongs[pos].songEffectUrl, pos)
        }
        view.setListSongToAdapter(project.listSongs)
    }

    /**
     * Returns the largest of the five player durations in ms; on a tie the earlier slot's value is
     * returned, which is the same number.
     */
    private fun getMaxAudioDuration(): Int {
        val d1 = recorder.duration1
        val d2 = recorder.duration2
        val d3 = recorder.duration3
        val d4 = recorder.duration4
        val d5 = recorder.duration5

        return if (d1 >= d2 && d1 >= d3 && d1 >= d4 && d1 >= d5) d1
        else if (d2 >= d1 && d2 >= d3 && d2 >= d4 && d2 >= d5) d2
        else if (d3 >= d2 && d3 >= d1 && d3 >= d4 && d3 >= d5) d3
        else if (d4 >= d2 && d4 >= d3 && d4 >= d1 && d4 >= d5) d4
        else if (d5 >= d2 && d5 >= d3 && d5 >= d1 && d5 >= d4) d5
        else 0

    }

    private fun getMaxAudioPosition(): Int {
        // Positions are truncated to Int ms before the largest of the five is picked.
        val p1 = recorder.position1.toInt()
        val p2 = recorder.position2.toInt()
        val p3 = recorder.position3.toInt()
        val p4 = recorder.position4.toInt()
        val p5 = recorder.position5.toInt()

        return if (p1 >= p2 && p1 >= p3 && p1 >= p4 && p1 >= p5) p1
        else if (p2 >= p1 && p2 >= p3 && p2 >= p4 && p2 >= p5) p2
        else if (p3 >= p2 && p3 >= p1 && p3 >= p4 && p3 >= p5) p3
        else if (p4 >= p2 && p4 >= p3 && p4 >= p1 && p4 >= p5) p4
        else if (p5 >= p2 && p5 >= p3 && p5 >= p1 && p5 >= p4) p5
        else 0

    }

    /**
     * True only when all five effect paths are empty; a slot with only a base path, as in a new
     * project, still counts as empty.
     */
    private fun projectIsEmpty(): Boolean {
        return project.listSongs[0].songEffectUrl == "" &&
                project.listSongs[1].songEffectUrl == "" &&
                project.listSongs[2].songEffectUrl == "" &&
                project.listSongs[3].songEffectUrl == "" &&
                project.listSongs[4].songEffectUrl == ""
    }

    private fun getSongRecordingName(): String {
        // Day, short month name, year and 24-hour time, formatted in the default locale.
        val simpleDateFormat = SimpleDateFormat("d MMM yyyy HH:mm:ss")
        return "Recording ${simpleDateFormat.format(Date())}"
    }

    private fun getDurationBySongPosition(position: Int): Int {
        // An index outside 0–4 falls back to track 0's duration.
        return when (position) {
            0 -> recorder.duration1
            1 -> recorder.duration2
            2 -> recorder.duration3
            3 -> recorder.duration4
            4 -> recorder.duration5
            else -> recorder.duration1
        }
    }
}
