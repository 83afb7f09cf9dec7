package com.lanvetor.SoundEditor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.navigation.Navigation
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command's host (README): launches SingleActivity under Robolectric, lets the time
 * pass that a user would wait (-Dstart.seconds, 10 by default), prints the destination on screen
 * and writes a PNG of it under target/. Not one of the job tests: the test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        fun show(moment: String) {
            val destination = navController.currentDestination
            val name = destination?.let { activity.resources.getResourceEntryName(it.id) }
            println("[$moment] on screen: $name (${destination?.label ?: ""})")
            val root = activity.window.decorView.rootView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screen-$name.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[$moment] picture: ${file.absolutePath}")
        }
        show("start")
        val seconds = System.getProperty("start.seconds", "10").toLong()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        show("after $seconds s")
    }
}
