/*
 * Exercises the effects screen opened from the editor, either for one track or for all tracks. It
 * covers the list of seven entries, the panels shown for them by an inner navigation host, the
 * preview player, reset and save. The effect objects are process-wide, taken from
 * SuperpoweredFactory, and their settings are kept in EffectsStateHolder. The tests therefore read
 * private fields of the effects by reflection to see whether they are on and what gains they hold,
 * and put both back to defaults after each test. pay switches payment on partway through a test;
 * after that, entries other than the equalizer are unlocked and save writes rendered files.
 */
package com.lanvetor.SoundEditor.feature.equalizer

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.brimetor.ecosystem.di.EcosystemDependencyFactory
import com.example.superpoweredengine.MADEffects.MAD3BandEQEffect
import com.example.superpoweredengine.MADEffects.MADEffect
import com.example.superpoweredengine.di.SuperpoweredFactory
import com.lanvetor.SoundEditor.EditorScreenTest
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.utils.getPlayerById
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EffectsTest : EditorScreenTest() {

    /**
     * The six effect objects behind the list; volume is a player setting and is not among them.
     * Teardown and the reset-all test go through this list.
     */
    private val effects
        get() = SuperpoweredFactory.run { listOf(equalizerEffect, compressor, echoEffect, lowPass, flangerEffect, getLowShelf()) }

    /** Opens the effects screen from the editor: FX on track [track], or "all effects" for -1. */
    private fun openEffects(track: Int) {
        // -1 taps the button for all tracks; any other value taps that track's FX button in the
        // editor.
        if (track == -1) click(R.id.show_effects)
        else track(track).requireViewById<View>(R.id.fx).performClick()
        idle()
    }

    private fun pay() {
        // The subscription flag is set on the shared ecosystem repository. The activity is then
        // paused and resumed before the paid-state checks, which then find the banner at 1 px and
        // no equalizer lock.
        EcosystemDependencyFactory.provideEcosystemRepository(app).setSubscriptionPurchased(true)
        controller.pause().resume()
        idle()
    }

    /** A view of the shown effect panel (the player has a title and a progress bar too). */
    private fun <T : View> onPanel(id: Int): T = view<View>(R.id.effects_nav_host).requireViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * The title id occurs in both the toolbar and the player, so the lookup is scoped to a parent.
     */
    private fun text(parent: Int, id: Int) = view<View>(parent).requireViewById<TextView>(id).text.toString()

    private fun click(id: Int) = view<View>(id).performClick().also { idle() }

    /**
     * This is the destination of the inner navigation host, that is, which effect panel is shown,
     * unlike destination, which reads the outer one.
     */
    private fun panel() = Navigation.findNavController(activity, R.id.effects_nav_host).currentDestination?.id

    private fun item(position: Int): View = view<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(position)!!.itemView

    /** Opens the list from the title and picks the effect at [position]. */
    private fun pick(position: Int) {
        click(R.id.title)
        item(position).requireViewById<View>(R.id.button_item_effect).performClick()
        idle()
    }

    /** The user drags [bar] to [fraction] of its length (a vertical bar from the bottom up). */
    private fun slide(bar: SeekBar, fraction: Float) {
        // Setting both coordinates lets one helper serve horizontal and vertical bars. x is the
        // fraction of the width inside the padding, and y is the same fraction counted up from the
        // bottom, so 0.25 on a 200 px tall bar gives y = 150. Down, move and up all land on that
        // one point.
        val x = bar.paddingLeft + fraction * (bar.width - bar.paddingLeft - bar.paddingRight)
        val y = bar.height * (1 - fraction)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))
        }
        idle(10)
    }

    private fun armAndReset() {
        // The reset button does nothing until the switch arms it, which the enabled flag and the
        // full alpha confirm.
        click(R.id.reset_switch)
        assertTrue(view<View>(R.id.reset_button).isEnabled)
        assertEquals(1f, view<View>(R.id.reset_button).alpha)
        click(R.id.reset_button)
    }

    private fun isOn(effect: MADEffect) = MADEffect::class.java.getDeclaredField("active").apply { isAccessible = true }.getBoolean(effect)

    /**
     * The equalizer's private gains array; these tests see three entries.
     */
    private fun eqGains() = (MAD3BandEQEffect::class.java.getDeclaredField("gains").apply { isAccessible = true }.get(SuperpoweredFactory.equalizerEffect) as FloatArray).toList()

    private fun storedTrack(id: Int) = repository.getProjectUiByPosition(0)!!.listSongs[id].songEffectUrl

    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /** Effects and the effects' state are process-wide too: the next test starts from none of this one's. */
    @After
    fun resetSharedState() {
        // Every effect is turned off, each equalizer band is set back to gain 2, and the state
        // holder's entries are set to their defaults, including volume 1 and ten equalizer values
        // of 2.
        effects.forEach { it.setEnabled(false) }
        MAD3BandEQEffect.BandType.values().forEach { SuperpoweredFactory.equalizerEffect.setGain(it, 2f) }
        EffectsStateHolder.equalizer = EqualizerEntity(List(10) { 2f })
        EffectsStateHolder.compressor = CompressorEntity(0f)
        EffectsStateHolder.echo = EchoEntity(0f)
        EffectsStateHolder.lowPass = FilterEntity(0f)
        EffectsStateHolder.flanger = FlangerEntity(0f)
        EffectsStateHolder.lowShelf = ReverbEntity(0f)
        EffectsStateHolder.volume = VolumeEntity(1f)
    }

    @Test
    fun opensOnTheEqualizerWithThePreviewPlayerAndTheBannerWhenUnpaid() {
        openEditor(wav("a.wav", 1000), wav("b.wav", 2000))
        openEffects(-1)
        assertEquals(R.id.equalizerFragment, destination())
        // While unpaid, the screen opens on the equalizer panel with the list closed, no progress
        // dialog, the 70 px banner and the lock over the equalizer.
        assertEquals(R.id.equalizerEffectFragment, panel())
        assertEquals(app.getString(R.string.effect_equalizer), text(R.id.toolbar_equalizer, R.id.title))
        assertEquals(View.GONE, view<View>(R.id.list).visibility)
        assertEquals(View.GONE, view<View>(R.id.progress_dialog).visibility)
        assertEquals(70, view<View>(R.id.container_for_banner).layoutParams.height)
        assertEquals(View.VISIBLE, view<View>(R.id.eq_lock).visibility)
        // Opened for all tracks, the player carries the project name, and its remaining time is
        // that of the 2000 ms longest track.
        assertEquals("Demo", text(R.id.layout_player, R.id.title))
        assertEquals("00:02", text(R.id.remainder_time))
    }

    @Test
    fun previewPlaysTheTrackWithItsTimesAndRewindsNearTheEnd() {
        // The editor's timeline, kept in the back stack, would stop the players near the end of the longest track.
        openEditor(wav("a.wav", 6000), wav("b.wav", 3000))
        openEffects(1)
        assertEquals("b.wav", text(R.id.layout_player, R.id.title))
        // Opened for track 1, the player shows that track and counts down from its 3000 ms.
        assertEquals("-00:03", text(R.id.remainder_time))
        click(R.id.player_play)
        assertTrue(getPlayerById(1).isPlaying)
        assertFalse(getPlayerById(0).isPlaying)
        assertEquals(R.mipmap.ic_pause, shadowOf(view<ImageView>(R.id.player_play).drawable).createdFromResId)
        // The play click already idled one second, so 1.3 s have passed: 00:01 played, -00:02
        // left, and the progress bar between 1100 and 1300.
        idle(300)
        assertEquals("00:01", text(R.id.current_time))
        assertEquals("-00:02", text(R.id.remainder_time))
        assertTrue(view<View>(R.id.layout_player).requireViewById<SeekBar>(R.id.progress).progress in 1100..1300)

        // Within one second of the end the preview rewinds and pauses.
        idle(1_000)
        // The further second brings play to 2.3 s, inside the last second of the 3000 ms track, so
        // the preview has rewound and paused.
        assertFalse(getPlayerById(1).isPlaying)
        // Rewound before the pause, which comes a frame later on the clock.
        assertEquals(0.0, getPlayerById(1).positionMs, 20.0)
        assertEquals("00:00", text(R.id.current_time))
        assertEquals(R.mipmap.ic_play, shadowOf(view<ImageView>(R.id.player_play).drawable).createdFromResId)
    }

    @Test
    fun theTitleTogglesTheListWhereUnpaidOnlyTheEqualizerOpens() {
        openEditor(wav("a.wav", 1000))
        openEffects(0)
        // Tapping the title opens the list and flips the arrow. While unpaid, every row except the
        // equalizer's shows a lock.
        click(R.id.title)
        assertEquals(View.VISIBLE, view<View>(R.id.list).visibility)
        assertEquals(R.mipmap.ic_arrow_up, shadowOf(view<ImageView>(R.id.content_arrow).drawable).createdFromResId)
        val locks = (0..6).map { item(it).requireViewById<View>(R.id.button_equalizer_list_effects_check).visibility }
        assertEquals(listOf(View.GONE) + List(6) { View.VISIBLE }, locks)
        assertEquals(app.getString(R.string.effect_low_pass), item(3).requireViewById<TextView>(R.id.button_item_effect).text.toString())

        // A locked row neither closes the list nor changes the panel. It logs the locked offer
        // place and an FX analytics event instead.
        item(3).requireViewById<View>(R.id.button_item_effect).performClick()
        idle()
        assertEquals(View.VISIBLE, view<View>(R.id.list).visibility)
        assertEquals(R.id.equalizerEffectFragment, panel())
        assertTrue("setOfferPlace = locked_fx" in logged("TAG"))
        assertTrue("FX" in logged("Analytic"))

        item(0).requireViewById<View>(R.id.button_item_effect).performClick()
        idle()
        assertEquals(View.GONE, view<View>(R.id.list).visibility)
        assertEquals(R.mipmap.ic_arrow_down, shadowOf(view<ImageView>(R.id.content_arrow).drawable).createdFromResId)
        assertEquals(R.id.equalizerEffectFragment, panel())
    }

    @Test
    fun paidEachListPositionOpensItsPanelWithoutLocksWhoseArmedResetTurnsItsEffectOff() {
        openEditor(wav("a.wav", 1000), wav("b.wav", 1000))
        openEffects(1)
        pay()
        // Once paid, the banner shrinks to 1 px, the equalizer lock hides and no list row is
        // locked.
        assertEquals(1, view<View>(R.id.container_for_banner).layoutParams.height)
        assertEquals(View.GONE, view<View>(R.id.eq_lock).visibility)
        click(R.id.title)
        assertTrue((0..6).all { item(it).requireViewById<View>(R.id.button_equalizer_list_effects_check).visibility == View.GONE })
        click(R.id.title)

        // Pairs each list position with the panel destination and toolbar title it must show.
        val panels = listOf(
            R.id.equalizerEffectFragment to R.string.effect_equalizer,
            R.id.compressorFragment to R.string.effect_compressor, R.id.gainFragment to R.string.effect_echo,
            R.id.highPassFragment to R.string.effect_low_pass, R.id.dryFragment to R.string.effect_flanger,
            R.id.lowShelfFragment to R.string.effect_low_shelf, R.id.volumeFragment to R.string.effect_volume
        )
        fun open(position: Int) {
            pick(position)
            val expected = panels[position]
            assertEquals(expected.first, panel())
            assertEquals(app.getString(expected.second), text(R.id.toolbar_equalizer, R.id.title))
            assertEquals(View.GONE, view<View>(R.id.list).visibility)
        }
        // The effects behind positions 1 to 5, each with the value its panel reads when its bar is
        // at the top.
        val effectsShown = listOf(
            SuperpoweredFactory.compressor to "24.0", SuperpoweredFactory.echoEffect to "2.0",
            SuperpoweredFactory.lowPass to "20000", SuperpoweredFactory.flangerEffect to "1.0",
            SuperpoweredFactory.getLowShelf() to "1.0"
        )
        for ((position, effectShown) in (1..5).zip(effectsShown)) {
            open(position)
            // Sliding a panel's bar to the end turns its effect on, and resetting through the
            // armed switch turns it off again.
            slide(onPanel(R.id.progress), 1f)
            assertEquals(effectShown.second, text(R.id.effects_nav_host, R.id.current_value))
            assertTrue(isOn(effectShown.first))
            armAndReset()
            assertFalse(isOn(effectShown.first))
        }

        // The volume panel of one track sets that track's player alone; reset brings it back to 1.
        open(6)
        // Halfway sets 0.5 on track 1's player and leaves track 0 at 1, because the screen was
        // opened for track 1. After reset the bar reads 10 for volume 1.
        slide(onPanel(R.id.progress), 0.5f)
        assertEquals("0.5", text(R.id.effects_nav_host, R.id.current_value))
        assertEquals(listOf(1f, 0.5f), listOf(volume(0), volume(1)))
        armAndReset()
        assertEquals(1f, volume(1))
        assertEquals(10, onPanel<SeekBar>(R.id.progress).progress)
        open(0)
    }

    @Test
    fun equalizerBarsSetTheirBandAndResetFlattensThem() {
        openEditor(wav("a.wav", 1000))
        openEffects(0)
        val bands = view<View>(R.id.bands_layout)
        // The tenth bar is labelled 16k, and its gain is shown in the view with id hertz.
        val bar16k = bands.requireViewById<View>(R.id.seek_bar10)
        assertEquals("16k", bar16k.requireViewById<TextView>(R.id.value).text.toString())
        // The top of the 16k bar gives gain 8 and the bottom of the first bar gives gain 0. The
        // middle band stays untouched, so the gains read 0, 2 and 8, and the equalizer is on.
        slide(bar16k.requireViewById(R.id.item_seekBar), 1f)
        assertEquals("8.0", bar16k.requireViewById<TextView>(R.id.hertz).text.toString())
        slide(bands.requireViewById<View>(R.id.seek_bar1).requireViewById(R.id.item_seekBar), 0f)
        assertTrue(isOn(SuperpoweredFactory.equalizerEffect))
        assertEquals(listOf(0f, 2f, 8f), eqGains())

        click(R.id.eq_lock)
        assertTrue("setOfferPlace = locked_fx" in logged("TAG"))

        // Reset puts every band back to 2, with its bar at 20.
        armAndReset()
        assertEquals("2.0", bar16k.requireViewById<TextView>(R.id.hertz).text.toString())
        assertEquals(20, bar16k.requireViewById<SeekBar>(R.id.item_seekBar).progress)
        assertEquals(listOf(2f, 2f, 2f), eqGains())
    }

    @Test
    fun resetAllTurnsEveryEffectOffAndCloseResetsAndReturnsToTheEditor() {
        openEditor(wav("a.wav", 1000), wav("b.wav", 1000))
        openEffects(1)
        pay()
        // Compressor, low shelf and volume are each set to a fifth of their range, which turns
        // both effects on.
        for (position in listOf(1, 5, 6)) {
            pick(position)
            slide(onPanel(R.id.progress), 0.2f)
        }
        assertTrue(isOn(SuperpoweredFactory.compressor) && isOn(SuperpoweredFactory.getLowShelf()))
        // Reset all turns every effect off and returns volume to 1, which the volume panel, still
        // open, shows at once.
        click(R.id.reset_all)
        assertTrue(effects.none { isOn(it) })
        assertEquals(1f, volume(1))
        assertEquals("1.0", text(R.id.effects_nav_host, R.id.current_value))

        pick(2)
        slide(onPanel(R.id.progress), 0.5f)
        // The cross closes the screen, and afterwards the echo set just before is off.
        click(R.id.cross)
        assertEquals(R.id.editorFragment, destination())
        assertFalse(isOn(SuperpoweredFactory.echoEffect))
    }

    @Test
    fun paidSaveRendersEachTrackWithAFileAndPointsTheProjectAtIt() {
        val input = wav("a.wav", 1000)
        // Track 1 stays empty to show that only tracks with a file are rendered.
        openEditor(input, "", wav("c.wav", 500))
        openEffects(-1)
        pay()
        pick(1)
        slide(onPanel(R.id.progress), 1f)
        // Saving renders each track that has a file into a new AUDIO- file in the app's files
        // directory, points the project at it and returns to the editor.
        click(R.id.save)
        assertEquals(R.id.editorFragment, destination())

        val rendered = listOf(0, 2).map { File(storedTrack(it)) }
        assertEquals("", storedTrack(1))
        for (file in rendered) {
            assertEquals(app.filesDir, file.parentFile)
            assertTrue(file.name.startsWith("AUDIO-") && file.name.endsWith(".wav"))
        }
        // The rendered file has the same length as the input, and therefore the same sample count,
        // but different bytes.
        assertNotEquals(File(input).readBytes().toList(), rendered[0].readBytes().toList())
        assertEquals(File(input).length(), rendered[0].length())
        // The player holds the rendered track: +24 dB of input gain, reduced 4:1 above -12 dB, takes its half-scale peaks to 0.59.
        assertEquals(0.59f, getPlayerById(0).getWave().max(), 0.01f)
        // After saving, the compressor is off.
        assertFalse(isOn(SuperpoweredFactory.compressor))
    }

    @Test
    fun unpaidSaveClosesAndWritesNothing() {
        val input = wav("a.wav", 1000)
        openEditor(input)
        openEffects(-1)
        slide(view<View>(R.id.seek_bar10).requireViewById(R.id.item_seekBar), 1f)
        view<View>(R.id.save).performClick()
        // The progress dialog is shown at the tap, before any idle.
        assertEquals(View.VISIBLE, view<View>(R.id.progress_dialog).visibility)
        idle()
        // After the idle the screen is back on the editor, the stored path is unchanged and no
        // AUDIO- file was written.
        assertEquals(R.id.editorFragment, destination())
        assertEquals(input, storedTrack(0))
        assertTrue(app.filesDir.listFiles()!!.none { it.name.startsWith("AUDIO-") })
    }
}
