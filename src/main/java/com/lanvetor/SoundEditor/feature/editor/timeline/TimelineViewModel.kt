/*
 * Keeps the timeline state and maps between playback time in milliseconds and slider pixel offsets
 * across the timeline bitmap's width. While the players play, a timer tick polls them to move the
 * slider and label, and stops everything near the end. Touch drags go the other way: they seek all
 * players and post the new offset. Offsets live in EditorStateHandler, not here. Drag mapping
 * depends on currentDuration and the bitmap width, which soundLoadedSuccess sets.
 */
package com.lanvetor.SoundEditor.feature.editor.timeline

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Point
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.feature_stories.utils.delay
import com.example.superpoweredengine.MADPlayer
import com.lanvetor.SoundEditor.feature.editor.EditorStateHandler
import com.lanvetor.SoundEditor.feature.editor.utils.drawTimeScale
import com.lanvetor.SoundEditor.feature.editor.utils.pxFromDp
import com.lanvetor.SoundEditor.utils.applyTimePattern
import com.lanvetor.SoundEditor.utils.getPlayerById
import com.lanvetor.SoundEditor.utils.isPlayersPlaying
import com.lanvetor.SoundEditor.utils.maxPlayerDuration
import com.lanvetor.SoundEditor.utils.maxPlayerProgress
import com.lanvetor.SoundEditor.utils.setPositionToAllPlayers
import com.lanvetor.SoundEditor.utils.stopAllPlayers

private const val TIMER_DURATION = 500L

class TimelineViewModel(
    private val player0: MADPlayer,
    private val player1: MADPlayer,
    private val player2: MADPlayer,
    private val player3: MADPlayer,
    private val player4: MADPlayer
) : ViewModel() {

    private val _timelineBitmap = MutableLiveData<Bitmap?>()
    val timelineBitmap: LiveData<Bitmap?> = _timelineBitmap

    private val _timelineTime = MutableLiveData<String>()
    val timelineTime: LiveData<String> = _timelineTime

    private var currentDuration: Int = 0
    var halfOfSliderWidth = 0.0f
    private var startX = 0.0f

    init {
        // The tick starts with the view model, through the delay helper with a 500 ms
        // timerDuration. onTimerTick itself returns early unless the players are playing.
        viewModelScope.delay(timerDuration = TIMER_DURATION, runImmediately = true) {
            onTimerTick()
        }
    }

    fun soundLoadedSuccess(activity: Activity) {

        currentDuration = maxPlayerDuration

        // With no track loaded, the ruler still shows a one-minute scale.
        if (currentDuration == 0)
            currentDuration = 60000

        val height = pxFromDp(activity.resources, 30.0f).toInt()
        val width = (Point().also {

            activity.windowManager.defaultDisplay.getSize(it)
        }.x - pxFromDp(activity.resources, 80.0f)).toInt()

        // The bitmap is allocated only once, sized to the display width minus 80 dp by 30 dp;
        // later calls redraw into the same bitmap.
        if (_timelineBitmap.value == null)
            _timelineBitmap.value = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )

        _timelineBitmap.value = drawTimeScale(
            currentDuration,
            activity.applicationContext,
            _timelineBitmap.value,
            width,
            height
        )

        _timelineTime.value = applyTimePattern(maxPlayerProgress / 1000)
    }

    fun onProgressChanged(progress: Int) {

        // Adds half the slider width so the slider's center marks the time, then scales pixels to
        // ms. For example, width 1000 px, duration 60000, progress 490 and half 10 give 500 ×
        // 60000 / 1000 = 30000 ms.
        val sliderPositionInMillis =
            ((progress + halfOfSliderWidth) * currentDuration).toDouble() /
                    (_timelineBitmap.value?.width ?: 1)

        if (maxPlayerDuration == 0)
            return

        // A drag that would land before 0 or past the longest track is dropped, so the slider
        // stays where it is.
        if (sliderPositionInMillis in 0.0..maxPlayerDuration.toDouble()) {
            EditorStateHandler.onSliderProgressChanged.value = progress
            setPositionToAllPlayers(sliderPositionInMillis)
            checkThatPlaybackIsAvailableAndPlay(sliderPositionInMillis)
            _timelineTime.value = applyTimePattern((sliderPositionInMillis / 1000).toInt())
        }
    }

    fun onActionDown(eventX: Float) {
        startX = eventX
    }

    fun onActionMove(eventX: Float, leftMargin: Int) {

        // eventX is relative to the slider view. The finger's shift from its grab point is added
        // to the current margin: margin 100, grabbed at 8, now at 20 gives 112.
        val sliderFutureMargin = (eventX + leftMargin) - startX
        onProgressChanged(sliderFutureMargin.toInt())
    }

    private fun onTimerTick() {

        if (!isPlayersPlaying()) return

        reachedEndOfRecord().let {
            when (true) {
                it -> handleReachedEndOfSong()
                !it -> setPlayerProgress()
                else -> {}
            }
        }
    }

    /**
     * A window of one second on either side of the longest duration, so a 500 ms poll still
     * catches the end.
     */
    private fun reachedEndOfRecord() =
        maxPlayerProgress >= (maxPlayerDuration - 1000L) &&
                maxPlayerProgress <= (maxPlayerDuration + 1000L) &&
                maxPlayerDuration != 0

    private fun handleReachedEndOfSong() {
        stopAllPlayers()
        EditorStateHandler.onPlayerStopEvent.value = true
        // The fragment answers this by calling onStopEvent, which resets the slider and the label.
        EditorStateHandler.moveTimelineSliderToStart.value = true

    }

    private fun setPlayerProgress() {

        if (maxPlayerDuration == 0)
            return
        // The inverse of onProgressChanged: 30000 ms of 60000 on a 1000 px bitmap gives 500 − 10 =
        // 490.
        val sliderMarginLeft = ((maxPlayerProgress * (_timelineBitmap.value?.width ?: 1)) / maxPlayerDuration).toFloat() - halfOfSliderWidth
        EditorStateHandler.onSliderProgressChanged.value = sliderMarginLeft.toInt()
        _timelineTime.value = applyTimePattern(maxPlayerProgress / 1000)
    }

    fun onStopEvent() {

        // A margin of minus half the slider width puts the slider's center on time zero.
        val sliderMarginLeft = 0.0f - halfOfSliderWidth
        EditorStateHandler.onSliderProgressChanged.value = sliderMarginLeft.toInt()
        _timelineTime.value = applyTimePattern(0)
    }

    private fun checkThatPlaybackIsAvailableAndPlay(position: Double) {

        if (!isPlayersPlaying()) return

        // Each of the five players keeps playing only while the position is within its own
        // duration, so shorter tracks are paused past their end.
        for (i in 0..4) {
            when (position <= getPlayerById(i).durationMs) {

                true -> getPlayerById(i).play(false)
                false -> getPlayerById(i).pause()
            }
        }
    }
}
