package com.lanvetor.SoundEditor

import android.os.Looper
import android.view.View
import androidx.navigation.Navigation
import com.lanvetor.SoundEditor.data.DataFactory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * What the screen tests share: the app started as a user starts it, past the unpaid splash, and
 * the ways they look at it.
 */
abstract class AppTest {
    protected val app get() = RuntimeEnvironment.getApplication()
    protected val repository get() = DataFactory().provideRepository(app)
    protected lateinit var controller: ActivityController<SingleActivity>
    protected val activity get() = controller.get()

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
}
