/*
 * Robolectric tests of the Songs tab: empty state, stored rows, playback through the shared
 * player0, sorting, sharing, renaming and deleting. Songs are square-wave WAV files in filesDir,
 * stored through repository.saveSong. rows() labels a row "playing <title>" when it lacks the
 * title view and carries item_song_title instead. runningJobs counts the active child jobs of the
 * songs list fragment's two lifecycle scopes, so tests can check that no playing loop outlives its
 * row. After each test the player is loaded with an empty path.
 */
package com.lanvetor.SoundEditor.feature.projects

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.example.superpoweredengine.di.SuperpoweredFactory
import com.google.android.material.tabs.TabLayout
import com.lanvetor.SoundEditor.AppTest
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity
import com.lanvetor.SoundEditor.squareWave
import com.lanvetor.SoundEditor.writeWav
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlinx.coroutines.job

@RunWith(RobolectricTestRunner::class)
class SongsTest : AppTest() {
    /**
     * A getter, so each use reads whatever player the factory holds at that moment.
     */
    private val player get() = SuperpoweredFactory.getPlayer0()

    @After
    fun unloadThePlayer() = player.load("", 0, 0, false)

    /** Writes a WAV of [seconds] into the app's files and stores it as a song through the app's own calls. */
    private fun store(name: String, seconds: Int, month: Int) {
        // The first squareWave argument is seconds * 1000: 2000 for 2 seconds, matching the
        // durationMs checked when Bass plays.
        val wav = writeWav(File(app.filesDir, "$name.wav"), squareWave(seconds * 1000, 8000))
        val song = SongUiEntity(name = name, songPath = wav.path, lengthForSort = seconds, day = 1, month = month, hour = 10)
        repository.saveSong(song, object : CallbackDb {
            override fun onSuccess() {}
        })
        idle()
    }

    /** Stored in the order Bass, Cello, Alto; each sort key gives another order. */
    private fun storeThree() {
        // By date (month 1, 5, 9) the order is Cello, Alto, Bass. By length (1, 2, 3 seconds) it
        // is Cello, Bass, Alto. By name it is Alto, Bass, Cello.
        store("Bass", seconds = 2, month = 9)
        store("Cello", seconds = 1, month = 1)
        store("Alto", seconds = 3, month = 5)
    }

    /** Starts the app, waits past the unpaid splash and opens the Songs tab. */
    private fun openSongs() {
        startApp()
        tab(1)
    }

    private fun tab(position: Int) {
        view<TabLayout>(R.id.tabs_projects).getTabAt(position)!!.view.performClick()
        idle()
    }

    private fun row(position: Int): View =
        view<RecyclerView>(R.id.songs_list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun rows(): List<String> = (0 until view<RecyclerView>(R.id.songs_list).adapter!!.itemCount)
        .map { row(it).findViewById<TextView?>(R.id.title)?.text?.toString() ?: "playing ${row(it).requireViewById<TextView>(R.id.item_song_title).text}" }

    private fun storedNames() = repository.getListSongs().map { it.name }

    /**
     * createdFromResId is the resource the drawable was loaded from, so icons can be compared with
     * R.mipmap ids.
     */
    private fun icon(row: View, id: Int) = shadowOf((row.requireViewById<ImageView>(id)).drawable).createdFromResId

    /** The jobs running in the songs list's scopes: its timer and the playing rows' loops. */
    private fun runningJobs(): Int {
        // findFragment walks up from the list view to the fragment that owns it.
        val list = FragmentManager.findFragment<Fragment>(view(R.id.songs_list))
        // Only direct children of each scope's job that are still active are counted.
        return listOf(list.lifecycleScope, list.viewLifecycleOwner.lifecycleScope)
            .sumOf { scope -> scope.coroutineContext.job.children.count { it.isActive } }
    }

    @Test
    fun songsTabShowsTheEmptyStateThenTheStoredSongs() {
        openSongs()
        assertEquals(View.VISIBLE, view<View>(R.id.text_empty_songs).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.image_empty_songs).visibility)

        store("Bass", seconds = 2, month = 9)
        tab(0)
        tab(1)
        assertEquals(View.GONE, view<View>(R.id.text_empty_songs).visibility)
        assertEquals(listOf("Bass"), rows())
        // Two seconds show as 00:02. Day 1, month 9 and hour 10 show as "01.10 10:00", so month 9
        // is displayed as 10.
        assertEquals("00:02", row(0).requireViewById<TextView>(R.id.project_length).text.toString())
        assertEquals("01.10 10:00", row(0).requireViewById<TextView>(R.id.project_date).text.toString())
    }

    @Test
    fun playsPausesAndSeeksASongWithItsTimeShownAndPausesWhenTheScreenIsLeft() {
        storeThree()
        openSongs()
        row(0).requireViewById<View>(R.id.project_icon).performClick()
        idle(600)
        assertEquals(listOf("playing Bass", "Cello", "Alto"), rows())
        assertTrue(player.isPlaying)
        assertEquals(2000.0, player.durationMs, 0.0)
        assertEquals(R.mipmap.ic_pause, icon(row(0), R.id.item_song_play))
        idle(1_000)
        assertEquals("00:01 / 00:02", row(0).requireViewById<TextView>(R.id.item_song_seconds).text.toString())

        row(0).requireViewById<View>(R.id.item_song_play).performClick()
        assertFalse(player.isPlaying)
        assertEquals(R.mipmap.ic_play, icon(row(0), R.id.item_song_play))

        val seekBar = row(0).requireViewById<SeekBar>(R.id.item_song_play_progress)
        // The listener is called directly with fromUser true. Progress 500 becomes a position of
        // 500 ms.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 500, true)
        assertEquals(500.0, player.positionMs, 0.0)

        row(0).requireViewById<View>(R.id.item_song_play).performClick()
        assertTrue(player.isPlaying)
        // Leaving for the projects tab pauses playback.
        tab(0)
        assertFalse(player.isPlaying)
    }

    @Test
    fun songsPlayedToTheirEndRewindAndShowPlay() {
        store("Bass", seconds = 2, month = 9)
        store("Cello", seconds = 1, month = 1)
        openSongs()
        // Each song is played twice in turn, and 3_000 exceeds both lengths in ms (2000 and 1000).
        // Each time the player must be stopped and rewound, with its row back to the play icon and
        // zero progress.
        for (position in listOf(0, 1, 0, 1)) {
            row(position).requireViewById<View>(R.id.project_icon).performClick()
            idle(3_000)

            assertFalse(player.isPlaying)
            assertEquals(0.0, player.positionMs, 0.0)
            assertEquals(R.mipmap.ic_play, icon(row(position), R.id.item_song_play))
            assertEquals(0, row(position).requireViewById<SeekBar>(R.id.item_song_play_progress).progress)
        }
        // The list's timer and the one playing row's loop: rows bound again or recycled keep none.
        assertEquals(2, runningJobs())
    }

    @Test
    fun sortPopupOrdersTheSongsByEachKeyAndATapPlaysTheSongTapped() {
        storeThree()
        openSongs()

        sortBy(R.id.sort_by_date)
        assertEquals(listOf("Cello", "Alto", "Bass"), rows())
        sortBy(R.id.sort_by_length)
        assertEquals(listOf("Cello", "Bass", "Alto"), rows())
        sortBy(R.id.without_sort)
        assertEquals(listOf("Bass", "Cello", "Alto"), rows())
        sortBy(R.id.sort_by_name)
        assertEquals(listOf("Alto", "Bass", "Cello"), rows())

        row(0).requireViewById<View>(R.id.project_icon).performClick()
        idle(600)
        assertEquals(listOf("playing Alto", "Bass", "Cello"), rows())
        assertEquals(3000.0, player.durationMs, 0.0)
        sortBy(R.id.sort_by_length)
        assertEquals(listOf("Cello", "Bass", "playing Alto"), rows())
        assertEquals("00:01 / 00:03", row(2).requireViewById<TextView>(R.id.item_song_seconds).text.toString())
    }

    @Test
    fun settingsBackReturnsToTheSongsTabWhereSortingStillWorks() {
        storeThree()
        openSongs()
        row(0).requireViewById<View>(R.id.project_icon).performClick()
        idle(600)
        view<View>(R.id.settings).performClick()
        idle()
        assertEquals(R.id.settingsFragment, destination())

        view<View>(R.id.settings_back).performClick()
        idle()
        assertEquals(R.id.mainProjectsFragment, destination())
        // The songs tab is still selected after coming back from settings.
        assertEquals(1, view<TabLayout>(R.id.tabs_projects).selectedTabPosition)
        // The row that played left no loop behind with its view: only the list's timer runs.
        assertEquals(1, runningJobs())
        sortBy(R.id.sort_by_name)
        assertEquals(listOf("Alto", "Bass", "Cello"), rows())
    }

    @Test
    fun sharesTheSongFileThroughTheAppsContentProvider() {
        storeThree()
        openSongs()
        sortBy(R.id.sort_by_name)

        row(1).requireViewById<View>(R.id.arrow).performClick()
        row(1).requireViewById<View>(R.id.rectangle_share).performClick()
        // The share button starts a chooser that wraps the actual send intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("audio/*", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Row 1 after the name sort is Bass, so the URI names Bass.wav through the app's provider
        // authority.
        assertEquals("content://com.lanvetor.SoundEditor.provider/files/Bass.wav", uri.toString())
        // Without this flag, the receiving app could not read the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun renamesTheSongWhoseRowWasSwipedOpen() {
        storeThree()
        openSongs()
        sortBy(R.id.sort_by_name)

        row(1).requireViewById<View>(R.id.arrow).performClick()
        row(1).requireViewById<View>(R.id.rectangle_edit).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog uses the same ids as the project rename dialog, with the song title.
        assertEquals(app.getString(R.string.rename_song), dialog.requireViewById<TextView>(R.id.project_name_title).text.toString())
        val name = dialog.requireViewById<EditText>(R.id.project_name)
        assertEquals("Bass", name.text.toString())
        name.setText("Drums")
        dialog.requireViewById<View>(R.id.save).performClick()
        idle()

        assertFalse(dialog.isShowing)
        assertEquals(listOf("Drums", "Cello", "Alto"), storedNames())
        assertEquals(listOf("Drums", "Cello", "Alto"), rows())
    }

    @Test
    fun deletesTheSongWhoseRowWasSwipedOpenWhileTheLastOnePlays() {
        storeThree()
        openSongs()
        sortBy(R.id.sort_by_name)
        // Row 2 after the name sort is Cello, the last one; it plays while row 0, Alto, is
        // deleted.
        row(2).requireViewById<View>(R.id.project_icon).performClick()
        idle(600)

        row(0).requireViewById<View>(R.id.rectangle_delete).performClick()
        idle()
        assertEquals(listOf("Bass", "Cello"), storedNames())
        // No row remains in the playing layout, and the player is stopped.
        assertEquals(listOf("Bass", "Cello"), rows())
        assertFalse(player.isPlaying)

        // The list's timer still runs: a song played now shows its time going on.
        row(0).requireViewById<View>(R.id.project_icon).performClick()
        idle(1_100)
        // Bass is 2 seconds long, so a second into playback its row reads 00:01 of 00:02.
        assertEquals("00:01 / 00:02", row(0).requireViewById<TextView>(R.id.item_song_seconds).text.toString())
    }
}
