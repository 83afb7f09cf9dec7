/*
 * This test loads WAV tracks into the numbered players and checks that the engine's maximum
 * duration and progress come from the longest track among them.
 */
package com.lanvetor.SoundEditor.utils

import com.lanvetor.SoundEditor.squareWave
import com.lanvetor.SoundEditor.writeWav
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioEngineTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun resetPlayers() {
        stopAllPlayers()
        // Loading an empty path into each of ids 0 to 4 leaves no track from this test for the
        // next one.
        for (id in 0..4) loadTrackToPlayerById(id, "")
    }

    private fun wav(name: String, samples: ShortArray) = writeWav(folder.newFile(name), samples).path

    @Test
    fun maxProgressAndDurationAreTheLongestOfTheFivePlayers() {
        loadTrackToPlayerById(0, wav("a.wav", squareWave(1000, 8000)))
        loadTrackToPlayerById(3, wav("b.wav", squareWave(2500, 8000)))
        // The expected maximum is the larger track, the one in player 3, not the track in the
        // lower-numbered player.
        assertEquals(2500, maxPlayerDuration)

        setPositionToAllPlayers(1800.0)
        assertEquals(1800, getMaxPlayerProgress())
    }
}
