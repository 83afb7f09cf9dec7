package com.lanvetor.SoundEditor

import android.os.Looper
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.AsyncDifferConfig
import com.lanvetor.SoundEditor.data.DataFactory
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.Executor

/**
 * What the screen tests share: the app started as a user starts it, past the unpaid splash, and
 * the ways they look at it.
 */
abstract class AppTest {
    protected val app get() = RuntimeEnvironment.getApplication()
    protected val repository get() = DataFactory().provideRepository(app)
    protected lateinit var controller: ActivityController<SingleActivity>
    protected val activity get() = controller.get()

    @Before
    fun diffListsOnTheMainThread() {
        // The list adapters diff on a pool thread; diffing at once lets idling the looper show each list.
        AsyncDifferConfig.Builder::class.java.getDeclaredField("sDiffExecutor")
            .apply { isAccessible = true }.set(null, Executor { it.run() })
    }

    protected fun idle(ms: Long = 1_000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    protected fun <T : View> view(id: Int): T = activity.requireViewById(id)

    protected fun destination() = Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

    /** Starts the app and waits past the unpaid splash, onto the projects screen. */
    protected fun startApp() {
        controller = Robolectric.buildActivity(SingleActivity::class.java).setup()
        idle(11_000)
    }

    /** Picks [choice] in the projects toolbar's sort popup. */
    protected fun sortBy(choice: Int) {
        view<View>(R.id.project_sort).performClick()
        shadowOf(app).latestPopupWindow.contentView.requireViewById<View>(choice).performClick()
        idle()
    }

    /** Runs [block] in a zone where it is now 15 o'clock, which a 12-hour clock would store as 3. */
    protected fun atFifteenOClock(block: () -> Unit) {
        val zone = TimeZone.getDefault()
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.HOUR_OF_DAY]
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format((15 - utcHour + 35) % 24 - 11)))
        try {
            block()
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
