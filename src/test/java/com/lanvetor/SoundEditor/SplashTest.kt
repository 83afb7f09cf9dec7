/*
 * Starts SingleActivity under Robolectric and advances the main looper's clock in two steps,
 * checking that the unpaid splash is still shown at 9.9 s and has given way to the projects screen
 * by 10.1 s.
 */
package com.lanvetor.SoundEditor

import android.os.Looper
import androidx.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Test
    fun unpaidSplashMovesToProjectsAfterTenSecondsAndNotBefore() {
        val activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.splashFragment, navController.currentDestination?.id)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9_900))
        assertEquals(R.id.splashFragment, navController.currentDestination?.id)

        // The extra 200 ms brings the total to 10.1 s, just past ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(R.id.mainProjectsFragment, navController.currentDestination?.id)
    }
}
