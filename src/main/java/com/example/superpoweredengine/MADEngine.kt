package com.example.superpoweredengine

import com.example.superpoweredengine.MADEffects.MADEffect
import java.io.File
import kotlin.math.roundToInt

/**
 * Engine of the native audio SDK. The native SDK and the audio device are not rebuilt here: the
 * players added to it are mixed to no output and no sound goes out. Its offline render is real:
 * saveWithEffect passes a 16-bit PCM WAV through the enabled effects and writes a 16-bit PCM WAV.
 */
class MADEngine {
    private val players = mutableListOf<MADPlayer>()
    private val effects = mutableListOf<MADEffect>()

    fun addPlayer(player: MADPlayer) {
        players.add(player)
    }

    fun addEffect(effect: MADEffect) {
        effects.add(effect)
    }

    /**
     * Renders the input through the enabled effects, in the order they were added, with their
     * current values, and returns when the output is written. A file that is not a 16-bit PCM WAV
     * (the native SDK's to decode) is copied unchanged.
     */
    fun saveWithEffect(inputUrl: String, outputUrl: String) {
        val input = WavFile.read(inputUrl)
        if (input == null) {
            if (File(inputUrl).isFile) File(inputUrl).copyTo(File(outputUrl), overwrite = true)
            return
        }
        val channels = Array(input.channels) { channel ->
            FloatArray(input.frames) { input.samples[it * input.channels + channel] / 32768f }
        }
        effects.filter { it.active }.forEach { effect -> channels.forEach { effect.process(it, input.sampleRate) } }
        val samples = ShortArray(input.frames * input.channels) {
            (channels[it % input.channels][it / input.channels] * 32768f).roundToInt().coerceIn(-32768, 32767).toShort()
        }
        WavFile(input.sampleRate, input.channels, samples).write(outputUrl)
    }
}
