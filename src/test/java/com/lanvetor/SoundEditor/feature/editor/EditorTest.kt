/*
 * Drives the editor screen end to end under Robolectric. Each test stores a project through
 * openEditor, opens it from the projects list, then acts on the track rows, the timeline, the
 * transport buttons and the sheets the toolbar opens. Assertions read three places: the views, the
 * process-wide players reached by track index, and the project read back from the repository at
 * position 0. Time moves only when idle is called, so every tap that should take effect is
 * followed by an idle, and the play times the tests expect are sums of those idles. Payment is
 * switched on directly through the ecosystem repository.
 */
package com.lanvetor.SoundEditor.feature.editor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brimetor.ecosystem.di.EcosystemDependencyFactory
import com.lanvetor.SoundEditor.EditorScreenTest
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.utils.getPlayerById
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorTest : EditorScreenTest() {

    /** A control of the loaded row, which comes first in the track's layout. */
    private fun <T : View> loaded(id: Int, control: Int): T = track(id).requireViewById(control)

    /**
     * Each track layout nests an empty row, shown while the track has no file, and that row holds
     * the add and record buttons.
     */
    private fun <T : View> empty(id: Int, control: Int): T = loaded<View>(id, R.id.item_editor_song_empty).requireViewById(control)

    /**
     * A visible empty row is how these tests tell that a track holds no file.
     */
    private fun isEmptyRowShown(id: Int) = loaded<View>(id, R.id.item_editor_song_empty).visibility == View.VISIBLE

    /**
     * The default one-second idle after the tap lets navigation and posted work finish, and during
     * playback that second counts as play time.
     */
    private fun click(id: Int) = view<View>(id).performClick().also { idle() }

    /**
     * Bottom sheets and the rename dialog are shown as dialogs, so their buttons are looked up in
     * the latest dialog rather than in the activity.
     */
    private fun clickInDialog(id: Int) = ShadowDialog.getLatestDialog().requireViewById<View>(id).performClick().also { idle() }

    /**
     * openEditor stores a single project, so position 0 is the one under test, and reading it back
     * shows what the editor has saved.
     */
    private fun storedTrack(id: Int) = repository.getProjectUiByPosition(0)!!.listSongs[id]

    /**
     * The slider is placed by its left margin, so tests compare this value with its starting value
     * rather than with a fixed number.
     */
    private fun sliderMargin() = (view<View>(R.id.slider).layoutParams as LinearLayout.LayoutParams).leftMargin

    /**
     * The event uses the current uptime as both its down time and its event time. The 10 ms idle
     * lets the view's handlers run before the next assertion.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)).also { idle(10) }

    @Test
    fun opensTheProjectWithItsTracksTimelineAndPlayer() {
        // Tracks 0 and 2 get files and track 1 gets an empty path, so rows 1, 3 and 4 show their
        // empty row, as the five flags below expect.
        openEditor(wav("drums.wav", 2000), "", wav("bass.wav", 1000))
        assertEquals(R.id.editorFragment, destination())
        assertEquals("Demo", view<TextView>(R.id.editor_title).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.toolbar_premium).visibility)
        // While unpaid, the premium toolbar is shown and the banner container is 70 px high.
        assertEquals(70, view<View>(R.id.container_for_banner).layoutParams.height)

        assertEquals("drums.wav", loaded<TextView>(0, R.id.item_title).text.toString())
        assertEquals(2000.0, getPlayerById(0).durationMs, 0.0)
        assertEquals(listOf(false, true, false, true, true), (0..4).map { isEmptyRowShown(it) })
        assertTrue(loaded<ImageView>(0, R.id.amplitude).drawable != null)
        assertEquals("00:00", view<TextView>(R.id.slider_time).text.toString())
    }

    @Test
    fun addsAPickedWavAfterAskingForTheAudioPermissionAndRefusesOtherFormats() {
        openEditor()
        val picked = wav("picked.wav", 1500)
        // Tapping add on an empty track first requests the storage permission. The picker starts
        // only after a granted result is passed back to the activity.
        empty<View>(0, R.id.add_song).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // Android 13 and later refuse this permission, unasked, to an app that targets 33 or higher.
        assertTrue(app.applicationInfo.targetSdkVersion < 33)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The pick result returns a file URI. The editor copies that file into the app's files
        // directory under an AUDIO- name.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(picked))))
        idle()
        val copy = File(storedTrack(0).songEffectUrl)
        assertEquals(app.filesDir, copy.parentFile)
        assertTrue(copy.name.startsWith("AUDIO-") && copy.name.endsWith(".wav"))
        assertEquals(copy.name, loaded<TextView>(0, R.id.item_title).text.toString())
        assertFalse(isEmptyRowShown(0))
        assertEquals(1500.0, getPlayerById(0).durationMs, 0.0)
        // The 1500 ms track gives the project a stored length of 1 second.
        assertEquals(1, repository.getProjectUiByPosition(0)!!.lengthSeconds)

        // A name without a dot, in a folder with one, has no extension either.
        for (name in listOf("notes.txt", "README")) {
            ShadowToast.reset()
            empty<View>(1, R.id.add_song).performClick()
            val text = File(app.filesDir, name).apply { writeText("notes") }
            // The permission was already granted by the first pick, so tapping add starts the
            // picker at once and its intent can be answered directly.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(text)))
            idle()
            assertEquals(app.getString(R.string.import_audio_error), ShadowToast.getTextOfLatestToast())
            assertTrue(isEmptyRowShown(1))
            assertEquals("", storedTrack(1).songEffectUrl)
        }

        // A picked file that is no longer there cannot be copied: the toast again.
        ShadowToast.reset()
        empty<View>(1, R.id.add_song).performClick()
        // gone.wav is never written, so this URI points at no file.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(app.filesDir, "gone.wav"))))
        idle()
        assertEquals(app.getString(R.string.import_audio_error), ShadowToast.getTextOfLatestToast())
        assertTrue(isEmptyRowShown(1))
    }

    @Test
    fun tracksThreeToFiveNeitherAddNorRecordUntilPaid() {
        openEditor()
        // With the permission granted, only the paid check on tracks 2 to 4 can keep the picker
        // from starting.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        empty<View>(2, R.id.add_song).performClick()
        empty<View>(4, R.id.record).performClick()
        idle()
        // While unpaid, neither tap starts an activity, and play stays enabled because no track
        // was armed. What is logged instead is the locked offer place and an analytics event.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(view<View>(R.id.play_pause).isEnabled)
        assertTrue("setOfferPlace = locked_track" in ShadowLog.getLogsForTag("TAG").map { it.msg })
        assertTrue("add.track" in ShadowLog.getLogsForTag("Analytic").map { it.msg })

        // Purchase is set straight on the shared ecosystem repository. After that, the same taps
        // start the picker and arm track 4, which disables play.
        EcosystemDependencyFactory.provideEcosystemRepository(app).setSubscriptionPurchased(true)
        empty<View>(2, R.id.add_song).performClick()
        empty<View>(4, R.id.record).performClick()
        idle()
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertFalse(view<View>(R.id.play_pause).isEnabled)
    }

    @Test
    fun recordsFromTheMicrophoneIntoTheArmedTrack() {
        openEditor()
        // Recording needs the microphone permission. Granting it beforehand lets the track be
        // armed with no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        empty<View>(0, R.id.record).performClick()
        idle()
        // Arming enables the record indicator, disables play and highlights the track's empty row.
        assertTrue(view<View>(R.id.record_indicator).isEnabled)
        assertFalse(view<View>(R.id.play_pause).isEnabled)
        assertEquals(View.VISIBLE, empty<View>(0, R.id.record_background).visibility)

        // Leaving the screen while only armed records nothing, and the track stays armed.
        controller.pause().resume()
        idle()
        assertTrue(isEmptyRowShown(0))
        assertTrue(view<View>(R.id.record_indicator).isEnabled)

        // The first tap on the indicator starts recording and the second stops it. In between,
        // about one second passes on the looper clock, shown as 00:01.
        click(R.id.record_indicator)
        idle(1_000)
        assertEquals(app.getString(R.string.recording_time) + " 00:01", empty<TextView>(0, R.id.recording_time).text.toString())
        click(R.id.record_indicator)

        // The stopped recording is saved in the app's files directory under a RECORD- name and
        // loaded into the track, so its empty row hides and play is enabled again.
        val recording = File(storedTrack(0).songEffectUrl)
        assertEquals(app.filesDir, recording.parentFile)
        assertTrue(recording.name.startsWith("RECORD-"))
        assertEquals(recording.name, loaded<TextView>(0, R.id.item_title).text.toString())
        assertFalse(isEmptyRowShown(0))
        assertTrue(view<View>(R.id.play_pause).isEnabled)
    }

    @Test
    fun playMovesTheTimelineUntilTheEndAndStopRewinds() {
        openEditor(wav("long.wav", 3000), wav("short.wav", 1000))
        val time = view<TextView>(R.id.slider_time)
        val start = sliderMargin()
        click(R.id.play_pause)
        // Together with the one second idled after the click, 1.5 s of play have passed, which the
        // timeline shows as 00:01, and the slider has moved right.
        idle(500)
        assertTrue(getPlayerById(0).isPlaying)
        assertEquals("00:01", time.text.toString())
        assertTrue(sliderMargin() > start)
        assertEquals(R.mipmap.ic_editor_pause, shadowOf(view<ImageButton>(R.id.play_pause).drawable).createdFromResId)

        // Stop halts the players and rewinds both them and the timeline to zero.
        click(R.id.stop)
        assertFalse(getPlayerById(0).isPlaying)
        assertEquals(0.0, getPlayerById(0).positionMs, 0.0)
        assertEquals("00:00", time.text.toString())

        click(R.id.play_pause)
        // One second from the click plus 2.5 s makes 3.5 s, past the end of the 3000 ms longest
        // track. Playback has therefore ended on its own, rewound to zero and restored the play
        // icon.
        idle(2_500)
        assertFalse(getPlayerById(0).isPlaying)
        assertEquals(0.0, getPlayerById(0).positionMs, 0.0)
        assertEquals("00:00", time.text.toString())
        assertEquals(R.mipmap.ic_editor_play, shadowOf(view<ImageButton>(R.id.play_pause).drawable).createdFromResId)
    }

    @Test
    fun draggingTheTimelineSeeksAllTracksButNotPastTheLongest() {
        openEditor(wav("a.wav", 2000), wav("b.wav", 1000))
        val slider = view<View>(R.id.slider)
        // The scale is 240 px for 2000 ms and the slider's middle starts at 0: a slider moved
        // 60 px points its middle at 60 * 2000 / 240 ms.
        val start = sliderMargin()
        // Only the move after the down seeks. Both players get the same position, including b.wav,
        // which is shorter than the longest track.
        touch(slider, MotionEvent.ACTION_DOWN, 5f, 5f)
        touch(slider, MotionEvent.ACTION_MOVE, 65f, 5f)
        assertEquals(500.0, getPlayerById(0).positionMs, 0.01)
        assertEquals(500.0, getPlayerById(1).positionMs, 0.01)
        assertEquals(start + 60, sliderMargin())

        // Moving to x 300 is 295 px from the down point, about 2458 ms, which is beyond the 2000
        // ms longest track. That move is ignored, so position and margin stay where the previous
        // move left them.
        touch(slider, MotionEvent.ACTION_MOVE, 300f, 5f)
        assertEquals(500.0, getPlayerById(0).positionMs, 0.01)
        assertEquals(start + 60, sliderMargin())
    }

    @Test
    fun muteSoloAndVolumeSetEachTracksVolume() {
        openEditor(wav("a.wav", 1000), wav("b.wav", 1000), wav("c.wav", 1000))
        // Mute sets the player's volume to 0 and shows the muted marker; a second tap restores 1
        // and hides it.
        loaded<View>(0, R.id.mute).performClick()
        assertEquals(0f, volume(0))
        assertEquals(View.VISIBLE, loaded<View>(0, R.id.mute_volume).visibility)
        loaded<View>(0, R.id.mute).performClick()
        assertEquals(1f, volume(0))
        assertEquals(View.GONE, loaded<View>(0, R.id.mute_volume).visibility)

        // Solo mutes the others; turning it off leaves them muted.
        loaded<View>(1, R.id.single).performClick()
        // Solo on track 1 keeps its volume at 1 and sets the other loaded tracks to 0, marking
        // them muted.
        assertEquals(listOf(0f, 1f, 0f), (0..2).map { volume(it) })
        assertEquals(View.VISIBLE, loaded<View>(1, R.id.single_background).visibility)
        assertEquals(View.VISIBLE, loaded<View>(2, R.id.mute_volume).visibility)
        loaded<View>(1, R.id.single).performClick()
        assertEquals(listOf(0f, 1f, 0f), (0..2).map { volume(it) })
        assertEquals(View.GONE, loaded<View>(1, R.id.single_background).visibility)

        // Dragging the opened volume bar a quarter down from its top sets 75 and unmutes.
        loaded<View>(2, R.id.volume_icon).performClick()
        idle()
        val bar = loaded<View>(2, R.id.volume)
        assertEquals(View.VISIBLE, bar.visibility)
        // The drag starts at mid-height and moves to a quarter of the height from the top. The
        // resulting 0.75 matches that final point measured from the bottom.
        touch(bar, MotionEvent.ACTION_DOWN, 10f, bar.height / 2f)
        touch(bar, MotionEvent.ACTION_MOVE, 10f, bar.height / 4f)
        assertEquals(0.75f, volume(2), 0.001f)
        assertEquals(View.GONE, loaded<View>(2, R.id.mute_volume).visibility)
        touch(bar, MotionEvent.ACTION_UP, 10f, bar.height / 4f)
    }

    @Test
    fun reopeningAProjectStartsWithNoTrackSoloedOrArmed() {
        // Track 0 will be soloed, which mutes track 2, and track 1 stays empty so that it can be
        // armed.
        openEditor(wav("a.wav", 1000), "", wav("c.wav", 3000))
        val start = sliderMargin()
        click(R.id.play_pause)
        idle(1_500)
        click(R.id.play_pause)
        loaded<View>(0, R.id.single).performClick()
        empty<View>(1, R.id.record).performClick()
        idle()
        assertEquals(0f, volume(2))
        assertFalse(view<View>(R.id.play_pause).isEnabled)

        // Leaving through the back button and reopening the same project from the list is what
        // must clear the solo, the arming and the timeline.
        click(R.id.toolbar_back)
        activity.requireViewById<RecyclerView>(R.id.projects_list).findViewHolderForAdapterPosition(0)!!
            .itemView.requireViewById<View>(R.id.constraintLayout).performClick()
        idle()
        // After reopening, track 2 is unmuted at volume 1 and the slider is back at its starting
        // margin despite the earlier playback. Play is enabled because nothing is armed.
        assertEquals(View.GONE, loaded<View>(2, R.id.mute_volume).visibility)
        assertEquals(1f, volume(2))
        assertEquals(start, sliderMargin())
        assertTrue(view<View>(R.id.play_pause).isEnabled)
    }

    @Test
    fun trackOptionsClearTheTrackOrExportItAlone() {
        openEditor(wav("a.wav", 1000), wav("b.wav", 2000))
        loaded<View>(0, R.id.options).performClick()
        idle()
        assertEquals(R.id.itemOptionBottomSheet, destination())
        // Deleting clears only track 0's player and stored path. The project length is recomputed
        // from the remaining 2000 ms track as 2.
        clickInDialog(R.id.delete_track)
        assertEquals(R.id.editorFragment, destination())
        assertTrue(isEmptyRowShown(0))
        assertFalse(isEmptyRowShown(1))
        assertEquals(0.0, getPlayerById(0).durationMs, 0.0)
        assertEquals("", storedTrack(0).songEffectUrl)
        assertEquals(2, repository.getProjectUiByPosition(0)!!.lengthSeconds)

        loaded<View>(1, R.id.options).performClick()
        idle()
        // Exporting one track opens the export screen and stores that track's index, 1, as the
        // song position.
        clickInDialog(R.id.export_track)
        assertEquals(R.id.exportFragment, destination())
        assertEquals(1, repository.getSongPosition())
        // Back on the editor, the taken choice does not send it to export again.
        activity.onBackPressed()
        idle()
        assertEquals(R.id.editorFragment, destination())
    }

    @Test
    fun saveSheetRenamesTheProjectOrExportsIt() {
        openEditor(wav("a.wav", 1000))
        click(R.id.toolbar_save)
        assertEquals(R.id.saveBottomSheet, destination())
        // The save sheet leads to a rename dialog prefilled with the current name.
        clickInDialog(R.id.save_project)
        assertEquals(R.id.saveProjectDialog, destination())
        val name = ShadowDialog.getLatestDialog().requireViewById<EditText>(R.id.project_name)
        assertEquals("Demo", name.text.toString())
        // The name is typed with spaces around it and saved trimmed, as Live, in both the title
        // and the stored project.
        name.setText(" Live ")
        clickInDialog(R.id.save)
        assertEquals(R.id.editorFragment, destination())
        assertEquals("Live", view<TextView>(R.id.editor_title).text.toString())
        assertEquals("Live", repository.getProjectUiByPosition(0)!!.name)

        click(R.id.toolbar_save)
        // Exporting the whole project stores -1 as the song position, where a single-track export
        // stores the track's index.
        clickInDialog(R.id.export_project)
        assertEquals(R.id.exportFragment, destination())
        assertEquals(-1, repository.getSongPosition())
    }

    @Test
    fun exportNeedsATrackWithAFile() {
        // When no track holds a file, export is refused with a toast and the editor stays on
        // screen.
        openEditor()
        click(R.id.toolbar_save)
        clickInDialog(R.id.export_project)
        assertEquals(R.id.editorFragment, destination())
        assertEquals(app.getString(R.string.need_least_one_track), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun effectsOpenForOneTrackOrAllAndBackClosesTheEditor() {
        openEditor(wav("a.wav", 3000), wav("b.wav", 1000))
        click(R.id.play_pause)
        idle(1_500)
        click(R.id.play_pause)
        // A track's FX button opens the equalizer with that track's index as the song position,
        // while the toolbar's effects button below stores -1.
        loaded<View>(1, R.id.fx).performClick()
        idle()
        assertEquals(R.id.equalizerFragment, destination())
        assertEquals(1, repository.getSongPosition())
        activity.onBackPressed()
        idle()
        // Coming back from effects keeps the timeline where playback was paused.
        assertEquals("00:01", view<TextView>(R.id.slider_time).text.toString())

        click(R.id.show_effects)
        assertEquals(R.id.equalizerFragment, destination())
        assertEquals(-1, repository.getSongPosition())
        activity.onBackPressed()
        idle()

        click(R.id.toolbar_back)
        assertEquals(R.id.mainProjectsFragment, destination())
    }
}
