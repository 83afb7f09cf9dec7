/*
 * Robolectric tests of the projects screen: its tabs, premium and settings buttons, creating
 * projects under the free limit, sorting, opening, renaming and deleting. Projects are stored
 * beforehand through repository.saveProject and idle(), so they exist before startApp. Analytics
 * events and offer places are checked in ShadowLog under the tags "Analytic" and "TAG". Rows are
 * read back from the projects RecyclerView by adapter position.
 */
package com.lanvetor.SoundEditor.feature.projects

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.brimetor.ecosystem.di.EcosystemDependencyFactory
import com.google.android.material.tabs.TabLayout
import com.lanvetor.SoundEditor.AppTest
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectSongUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProjectsTest : AppTest() {

    /** Stores a project through the app's own Repository and Realm calls. */
    private fun store(name: String, lengthSeconds: Int, month: Int, trackPath: String = "") {
        // All five tracks share trackPath, which is empty unless a file is given.
        val tracks = MutableList(5) { ProjectSongUiEntity(songEffectUrl = trackPath) }
        // Day and hour are fixed, so sorting by date turns on the month alone.
        val project = ProjectUiEntity(name = name, lengthSeconds = lengthSeconds, day = 1, month = month, hour = 10, listSongs = tracks)
        repository.saveProject(project, object : CallbackDb {
            override fun onSuccess() {}
        })
        idle()
    }

    /** Stored in the order Bass, Cello, Alto; each sort key gives another order. */
    private fun storeThree(altoTrack: String = "") {
        // By date (month 1, 5, 9) the order is Cello, Alto, Bass. By name it is Alto, Bass, Cello.
        // By length (10, 20, 30) it is Cello, Bass, Alto.
        store("Bass", lengthSeconds = 20, month = 9)
        store("Cello", lengthSeconds = 10, month = 1)
        store("Alto", lengthSeconds = 30, month = 5, trackPath = altoTrack)
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the !! then
     * fails the test.
     */
    private fun row(position: Int): View =
        view<RecyclerView>(R.id.projects_list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun rows(): List<String> = (0 until view<RecyclerView>(R.id.projects_list).adapter!!.itemCount)
        .map { row(it).requireViewById<TextView>(R.id.project_title).text.toString() }

    private fun storedNames() = repository.getListProjects().map { it.name }

    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun projectsScreenSwitchesTabsOpensSettingsAndOffersPremiumWhenUnpaid() {
        startApp()
        assertEquals(View.VISIBLE, view<View>(R.id.premium).visibility)
        // The banner is 70dp, converted to pixels with the display density and truncated.
        assertEquals((70 * app.resources.displayMetrics.density).toInt(), view<View>(R.id.container_for_banner).layoutParams.height)

        val tabs = view<TabLayout>(R.id.tabs_projects)
        // The lists sit in their own nested nav host, separate from the screen-level destination()
        // checks.
        val lists = Navigation.findNavController(activity, R.id.nav_host_fragment_profile)
        tabs.getTabAt(1)!!.view.performClick()
        idle()
        assertEquals(R.id.songsListFragment, lists.currentDestination?.id)
        tabs.getTabAt(0)!!.view.performClick()
        idle()
        assertEquals(R.id.projectsListFragment, lists.currentDestination?.id)

        view<View>(R.id.premium).performClick()
        assertTrue("premium.button" in logged("Analytic"))
        view<View>(R.id.settings).performClick()
        idle()
        assertEquals(R.id.settingsFragment, destination())
    }

    @Test
    fun createsTheFirstProjectFreeWithFiveEmptyTracksAndTheTimeOfDay() {
        atFifteenOClock {
            startApp()
            assertEquals(View.VISIBLE, view<View>(R.id.text_empty_content).visibility)
            assertEquals(View.GONE, view<View>(R.id.blocked_project_icon).visibility)

            view<View>(R.id.background_create_project).performClick()
            idle()
            // single() fails if none or more than one project was stored.
            val project = repository.getListProjects().single()
            assertEquals(app.getString(R.string.default_project_name), project.name)
            assertEquals(listOf("", "", "", "", ""), project.songs.map { it.songEffectUrl })
            assertEquals(15, project.hour)
            // The new project is the first stored, at position 0.
            assertEquals(0, repository.getProjectPosition())
            assertEquals(R.id.editorFragment, destination())
        }
    }

    @Test
    fun aSecondProjectIsLockedUntilPaid() {
        // With one project already stored and no purchase, the create button shows the lock and a
        // click stores nothing.
        store("Bass", lengthSeconds = 20, month = 9)
        startApp()
        assertEquals(View.VISIBLE, view<View>(R.id.blocked_project_icon).visibility)

        view<View>(R.id.background_create_project).performClick()
        idle()
        assertEquals(listOf("Bass"), storedNames())
        assertTrue("add.new.project" in logged("Analytic"))
        assertTrue("setOfferPlace = locked_project" in logged("TAG"))

        // Once a purchase is recorded, the same click creates the project and adds it after Bass,
        // at position 1.
        EcosystemDependencyFactory.provideEcosystemRepository(app).setSubscriptionPurchased(true)
        view<View>(R.id.background_create_project).performClick()
        idle()
        assertEquals(listOf("Bass", app.getString(R.string.default_project_name)), storedNames())
        assertEquals(1, repository.getProjectPosition())
        assertEquals(R.id.editorFragment, destination())
    }

    @Test
    fun sortPopupOrdersTheListByEachKey() {
        storeThree()
        startApp()
        assertEquals(View.GONE, view<View>(R.id.text_empty_content).visibility)

        sortBy(R.id.sort_by_date)
        assertEquals(listOf("Cello", "Alto", "Bass"), rows())
        sortBy(R.id.sort_by_name)
        assertEquals(listOf("Alto", "Bass", "Cello"), rows())
        sortBy(R.id.sort_by_length)
        assertEquals(listOf("Cello", "Bass", "Alto"), rows())
        // Without sorting, rows follow the stored order.
        sortBy(R.id.without_sort)
        assertEquals(listOf("Bass", "Cello", "Alto"), rows())
    }

    @Test
    fun tappingARowAfterSortingOpensThatProject() {
        storeThree()
        startApp()
        sortBy(R.id.sort_by_name)

        row(0).requireViewById<View>(R.id.constraintLayout).performClick()
        idle()
        assertEquals(R.id.editorFragment, destination())
        // After the name sort, Alto is row 0 but stored third, so position 2 shows the project is
        // found from the row and not from its sorted index.
        assertEquals(2, repository.getProjectPosition())
    }

    @Test
    fun renamesTheProjectWhoseRowWasSwipedOpen() {
        storeThree()
        startApp()
        sortBy(R.id.sort_by_name)

        // The arrow opens the row's actions. Row 1 after the name sort is Bass.
        row(1).requireViewById<View>(R.id.arrow).performClick()
        row(1).requireViewById<View>(R.id.rectangle_edit).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.requireViewById<EditText>(R.id.project_name)
        assertEquals("Bass", name.text.toString())
        name.setText("Drums")
        dialog.requireViewById<View>(R.id.save).performClick()
        idle()

        assertFalse(dialog.isShowing)
        // Bass keeps its stored place, and the list shows stored order again rather than the name
        // order chosen before.
        assertEquals(listOf("Drums", "Cello", "Alto"), storedNames())
        assertEquals(listOf("Drums", "Cello", "Alto"), rows())
    }

    @Test
    fun deletesTheChosenProjectAndItsTrackFiles() {
        // The content only makes the file exist, so its removal can be checked.
        val track = File(app.filesDir, "alto.wav").apply { writeText("RIFF") }
        storeThree(altoTrack = track.path)
        startApp()
        sortBy(R.id.sort_by_name)

        // Row 0 after the name sort is Alto, the one project whose tracks point at the file.
        row(0).requireViewById<View>(R.id.rectangle_delete).performClick()
        idle()
        assertEquals(listOf("Bass", "Cello"), storedNames())
        assertEquals(listOf("Bass", "Cello"), rows())
        assertFalse(track.exists())
    }
}
