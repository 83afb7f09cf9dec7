/*
 * Robolectric tests of the export screen, reached from the editor's save sheet for the whole
 * project or from one track's options. Each test drives the UI by clicks and typing, then checks
 * the stored songs, dialogs, toasts and the navigation destination. For a real mix, holdPosts
 * replaces LiveData's task executor so that every value posted from another thread waits in posts.
 * runMix then runs those values one at a time on the test thread and records the progress text
 * after each. The @After hook restores the default executor.
 */
package com.lanvetor.SoundEditor.feature.export

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.recyclerview.widget.RecyclerView
import com.example.superpoweredengine.di.SuperpoweredFactory
import com.google.android.material.tabs.TabLayout
import com.example.superpoweredengine.WavFile
import com.lanvetor.SoundEditor.EditorScreenTest
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.squareWave
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ExportTest : EditorScreenTest() {
    /**
     * Values posted off the main thread wait here until runMix takes and runs them; each poster
     * stays blocked on its own latch meanwhile.
     */
    private val posts = LinkedBlockingQueue<Runnable>()

    /**
     * idle() after the click lets the main looper run what the click posted, so the next step sees
     * its effects.
     */
    private fun click(view: View) = view.performClick().also { idle() }

    /**
     * The latest dialog is the sheet just opened; requireViewById throws if the id is not in it,
     * which fails the test at once.
     */
    private fun clickInSheet(id: Int) = click(ShadowDialog.getLatestDialog().requireViewById(id))

    /** Export of the whole project, from the editor's save sheet. */
    private fun exportProject() {
        click(view(R.id.toolbar_save))
        clickInSheet(R.id.export_project)
    }

    /** Export of one track, from its options. */
    private fun exportTrack(id: Int) {
        click(track(id).requireViewById(R.id.options))
        clickInSheet(R.id.export_track)
    }

    private fun type(name: String) = view<EditText>(R.id.input_name).setText(name)

    /**
     * Hands the test each value LiveData posts from the mixer's thread, which waits until the test
     * has run it, so that every progress step reaches the dialog.
     */
    private fun holdPosts() = ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
        // Disk work runs inline on the calling thread, so it finishes before the call returns.
        override fun executeOnDiskIO(runnable: Runnable) = runnable.run()

        override fun isMainThread() = Looper.getMainLooper().isCurrentThread

        override fun postToMainThread(runnable: Runnable) {
            // The test runs on the main looper's thread. A post from it must not wait on the
            // latch, because that thread is the only one that could release it, so it goes to the
            // main looper and runs on the next idle().
            if (isMainThread) {
                Handler(Looper.getMainLooper()).post(runnable)
                return
            }
            // The poster blocks until the test has run the wrapped runnable, so the next progress
            // value cannot replace the last one before the dialog shows it.
            val done = CountDownLatch(1)
            posts.put(Runnable { runnable.run(); done.countDown() })
            done.await()
        }
    })

    /** Runs the mixer's posts until the song is stored; returns the progress shown after each. */
    private fun runMix(): List<String> {
        // The dialog's one TextView is looked up once; each post changes its text.
        val progress = ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.progress_value)
        val shown = mutableListOf<String>()
        // Each turn runs exactly one post. poll returns null after 10 seconds with nothing queued,
        // and the !! then fails the test rather than letting it hang.
        while (repository.getListSongs().isEmpty()) {
            posts.poll(10, TimeUnit.SECONDS)!!.run()
            shown += progress.text.toString()
        }
        // Main-looper work scheduled by the last post, such as closing the dialog or navigating,
        // runs here.
        idle()
        return shown
    }

    /** LiveData's executor and the players are process-wide: the next test starts from none of this one's. */
    @After
    fun resetSharedState() {
        // A null delegate returns ArchTaskExecutor to its default executor.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    @Test
    fun opensFromATracksOptionsWithTheExportButtonDimmedUntilANameIsTyped() {
        openEditor(wav("a.wav", 1000, 8000), wav("b.wav", 1000, 8000), lengthSeconds = 2)
        exportTrack(1)
        assertEquals(R.id.exportFragment, destination())
        assertEquals(app.getString(R.string.export_title), view<TextView>(R.id.textView_toolbar_export_title).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.container_for_banner).visibility)
        // While the name is empty the button is dimmed to 0.4. It goes to 1 once text is typed and
        // back to 0.4 when the text is cleared.
        assertEquals(0.4f, view<View>(R.id.button_export).alpha)
        type("Song")
        assertEquals(1f, view<View>(R.id.button_export).alpha)
        type("")
        assertEquals(0.4f, view<View>(R.id.button_export).alpha)
    }

    @Test
    fun exportWithoutANameShowsTheHintAndNothingElse() {
        openEditor(wav("a.wav", 1000, 8000), lengthSeconds = 2)
        exportProject()
        click(view(R.id.button_export))
        assertEquals(app.getString(R.string.enter_project_name), ShadowToast.getTextOfLatestToast())
        // The latest dialog, whichever it is, is not left showing, and nothing is stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(view<View>(R.id.button_export).isEnabled)
        assertEquals(R.id.exportFragment, destination())
        assertTrue(repository.getListSongs().isEmpty())
    }

    @Test
    fun exportsTheProjectWithProgressIntoAStoredSongOfTheTimeOfDayAndCloses() {
        atFifteenOClock {
            // The "" is an empty track slot. The expected mix below is squareWave(1000, 16000)
            // then squareWave(1000, 8000): the two 8000 tracks add while both play, and a plays
            // alone after b ends.
            openEditor(wav("a.wav", 2000, 8000), "", wav("b.wav", 1000, 8000), lengthSeconds = 2)
            exportProject()
            type("Song")
            holdPosts()
            // performClick without idle(), so the progress dialog is checked before runMix drains
            // the posts.
            view<View>(R.id.button_export).performClick()
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            val shown = runMix()
            // The line passes only if all three milestones were shown; other steps may come
            // between them, and their order is not checked here.
            assertEquals(listOf("0%", "50%", "100%"), listOf("0%", "50%", "100%").filter { it in shown })
            assertTrue(shown.all { it.matches(Regex("\\d+%")) })

            val song = repository.getListSongs().single()
            assertEquals("Song", song.name)
            assertTrue(song.songPath!!.startsWith(app.filesDir.path) && song.songPath!!.endsWith(".mp3"))
            assertEquals((squareWave(1000, 16000) + squareWave(1000, 8000)).toList(), WavFile.read(song.songPath!!)!!.samples.toList())
            val now = Calendar.getInstance()
            // The day, month and hour are compared as Calendar gives them, so the month is
            // zero-based.
            assertEquals(listOf(now[Calendar.DAY_OF_MONTH], now[Calendar.MONTH], 15), listOf(song.day, song.month, song.hour))
            assertEquals(2, song.lengthSeconds)
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            assertEquals(R.id.editorFragment, destination())

            click(view(R.id.toolbar_back))
            // Tab 1 is the songs list, where the exported song must appear.
            click(view<TabLayout>(R.id.tabs_projects).getTabAt(1)!!.view)
            val row = view<RecyclerView>(R.id.songs_list).findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Song", row.requireViewById<TextView>(R.id.title).text.toString())
            click(row.requireViewById(R.id.project_icon))
            assertTrue(SuperpoweredFactory.player0.isPlaying)
            assertEquals(2000.0, SuperpoweredFactory.player0.durationMs, 0.0)
        }
    }

    @Test
    fun exportsOneTrackAloneAndClosesTheDialogWhenItsFileIsGone() {
        // track(1) is the second file, b.wav (1000, 4000), so the export holds only its samples
        // and lengthSeconds is 1 rather than the project's 2. The third path names a file that is
        // never written.
        openEditor(wav("a.wav", 2000, 8000), wav("b.wav", 1000, 4000), File(app.filesDir, "gone.wav").path, lengthSeconds = 2)
        exportTrack(1)
        type("Bass")
        holdPosts()
        view<View>(R.id.button_export).performClick()
        runMix()
        val song = repository.getListSongs().single()
        assertEquals(squareWave(1000, 4000).toList(), WavFile.read(song.songPath!!)!!.samples.toList())
        assertEquals(1, song.lengthSeconds)

        // track(2) is the missing file. The export fails with a toast, no dialog is left and the
        // song count stays at 1.
        exportTrack(2)
        type("Gone")
        click(view(R.id.button_export))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(view<View>(R.id.button_export).isEnabled)
        assertEquals(app.getString(R.string.export_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(1, repository.getListSongs().size)
    }

    @Test
    fun backClearsTheNameAndClosesTheScreen() {
        openEditor(wav("a.wav", 1000, 8000), lengthSeconds = 2)
        exportProject()
        type("Song")
        // The back button inside the export toolbar, not the system back.
        click(view<View>(R.id.toolbar_export).requireViewById(R.id.back))
        assertEquals(R.id.editorFragment, destination())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(repository.getListSongs().isEmpty())
    }
}
