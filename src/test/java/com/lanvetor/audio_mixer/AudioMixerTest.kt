/*
 * This test mixes WAV files through AudioMixer in parallel mode and checks the decoded output, the
 * progress values and the end callback. The listener adds to shared lists on whatever thread the
 * mixer uses and releases a one-shot latch in onEnd. mix calls start, then processAsync, waits on
 * that latch and reads the output file back.
 */
package com.lanvetor.audio_mixer

import android.net.Uri
import com.example.superpoweredengine.WavFile
import com.lanvetor.SoundEditor.writeWav
import com.lanvetor.audio_mixer.input.GeneralAudioInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AudioMixerTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val output get() = File(folder.root, "song.mp3")
    private val progress = mutableListOf<Double>()
    /**
     * Each onEnd records its thread, so the test can check that the end comes exactly once and not
     * on the test thread.
     */
    private val ends = mutableListOf<Thread>()
    private val ended = CountDownLatch(1)

    private fun wav(name: String, samples: ShortArray, sampleRate: Int = 8000) =
        writeWav(folder.newFile(name), samples, sampleRate)

    private fun mixer(vararg files: File) = AudioMixer(output.path).apply {
        files.forEach { addDataSource(GeneralAudioInput(RuntimeEnvironment.getApplication(), Uri.fromFile(it), null)) }
        setMixingType(AudioMixer.MixingType.PARALLEL)
        setProcessingListener(object : AudioMixer.ProcessingListener {
            override fun onProgress(progress: Double) {
                this@AudioMixerTest.progress += progress
            }

            override fun onEnd() {
                // If this fails, it throws on the mixer's thread before the latch is released, so
                // the test fails through the await timing out.
                assertTrue(output.length() > 0)
                ends += Thread.currentThread()
                ended.countDown()
            }
        })
    }

    /** Mixes [files] and waits for onEnd; returns the output's audio. */
    private fun mix(vararg files: File): WavFile {
        mixer(*files).apply { start() }.processAsync()
        // The ten-second bound makes a mixer that never ends fail the test instead of hanging it.
        assertTrue(ended.await(10, TimeUnit.SECONDS))
        return WavFile.read(output.path)!!
    }

    @Test
    fun sumsTheInputsWithClippingOverTheLongestAtTheHighestRateThenEndsOnceOffTheMainThread() {
        val mixed = mix(
            wav("a.wav", ShortArray(8000) { 20000 }),
            wav("b.wav", ShortArray(4000) { 20000 }, sampleRate = 16000),
            wav("c.wav", ShortArray(8000) { -5000 }, sampleRate = 16000),
        )
        assertEquals(16000, mixed.sampleRate)
        // The output runs 16000 samples at 16 kHz, which is the one second of a (8000 at 8 kHz).
        // The first 4000 samples are 20000 + 20000 − 5000 = 35000, clipped to 32767. The next 4000
        // are 20000 − 5000 = 15000, once b has run out. The last 8000 are a alone, at 20000.
        val expected = List(4000) { 32767 } + List(4000) { 15000 } + List(8000) { 20000 }
        assertEquals(expected, mixed.samples.map { it.toInt() })

        assertEquals(1.0, progress.last(), 0.0)
        // Comparing the list with its sorted copy checks that progress never goes backwards.
        assertEquals(progress.sorted(), progress)
        assertEquals(1, ends.size)
        assertNotEquals(Thread.currentThread(), ends.single())
    }
}
