package com.lanvetor.SoundEditor.utils

import android.os.Looper
import com.example.superpoweredengine.MADEffects.MAD3BandEQEffect
import com.example.superpoweredengine.di.SuperpoweredFactory
import com.lanvetor.SoundEditor.squareWave
import com.lanvetor.SoundEditor.writeWav
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudioEngineTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val effects
        get() = SuperpoweredFactory.run {
            listOf(equalizerEffect, reverbEffect, compressor, lowPass, getLowShelf(), echoEffect, flangerEffect)
        }

    @After
    fun resetPlayersAndEffects() {
        stopAllPlayers()
        for (id in 0..4) loadTrackToPlayerById(id, "")
        effects.forEach { it.setEnabled(false) }
        SuperpoweredFactory.equalizerEffect.setGain(MAD3BandEQEffect.BandType.LOW, 2f)
    }

    private fun wav(name: String, samples: ShortArray) = writeWav(folder.newFile(name), samples).path

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun wavLoadsWithDurationAndWaveformOfItsSamplesAndOtherFilesLoadEmpty() {
        loadTrackToPlayerById(2, wav("half.wav", squareWave(500, 16384) + ShortArray(4000)))
        val player = getPlayerById(2)
        assertEquals(1000.0, player.durationMs, 0.0)
        assertEquals(List(50) { 0.5f } + List(50) { 0f }, player.getWave().toList())

        val mp3 = folder.newFile("song.mp3").apply { writeBytes("ID3".toByteArray() + ByteArray(100)) }
        for (path in listOf("", mp3.path, File(folder.root, "missing.wav").path)) {
            loadTrackToPlayerById(2, path)
            assertEquals(0.0, player.durationMs, 0.0)
            assertEquals(0, player.getWave().size)
        }
    }

    @Test
    fun playingFollowsTheClockSeeksPausesAndStopsAtTheEnd() {
        loadTrackToPlayerById(1, wav("a.wav", squareWave(1000, 8000)))
        val player = getPlayerById(1)
        playAllPlayers()
        idle(400)
        assertEquals(400.0, player.positionMs, 0.0)

        setPositionToAllPlayers(800.0)
        idle(100)
        assertTrue(isPlayersPlaying())
        assertEquals(900.0, player.positionMs, 0.0)

        pauseAllPlayers()
        idle(300)
        assertEquals(900.0, player.positionMs, 0.0)

        playAllPlayers()
        idle(300)
        assertFalse(isPlayersPlaying())
        assertEquals(1000.0, player.positionMs, 0.0)

        stopAllPlayers()
        assertEquals(0.0, player.positionMs, 0.0)
    }

    @Test
    fun maxProgressAndDurationAreTheLongestOfTheFivePlayers() {
        loadTrackToPlayerById(0, wav("a.wav", squareWave(1000, 8000)))
        loadTrackToPlayerById(3, wav("b.wav", squareWave(2500, 8000)))
        assertEquals(2500, maxPlayerDuration)

        setPositionToAllPlayers(1800.0)
        assertEquals(1800, getMaxPlayerProgress())
        assertEquals(1000.0, getPlayerById(0).positionMs, 0.0)
    }

    @Test
    fun saveWithEffectRendersOnlyTheEnabledEffects() {
        val input = File(wav("in.wav", squareWave(1000, 16384)))
        val output = File(folder.root, "out.wav")
        SuperpoweredFactory.engine.saveWithEffect(inputUrl = input.path, outputUrl = output.path)
        assertArrayEquals(input.readBytes(), output.readBytes())

        SuperpoweredFactory.equalizerEffect.setGain(MAD3BandEQEffect.BandType.LOW, 6f)
        for (effect in effects) {
            effect.setEnabled(true)
            SuperpoweredFactory.engine.saveWithEffect(inputUrl = input.path, outputUrl = output.path)
            effect.setEnabled(false)
            assertEquals(input.length(), output.length())
            assertFalse(input.readBytes().contentEquals(output.readBytes()))
        }
    }
}
