package com.lanvetor.audio_mixer

import com.example.superpoweredengine.WavFile
import com.lanvetor.audio_mixer.input.GeneralAudioInput
import java.io.IOException
import kotlin.concurrent.thread
import kotlin.math.roundToInt

/**
 * Mixes audio inputs into one file. Each input is decoded as 16-bit PCM WAV (an MP3, M4A or other
 * file, the native SDK's to decode, counts as silence of no length) and brought to the highest
 * sample rate and the most channels among the inputs; the mix is written as 16-bit PCM WAV data to
 * the output path, whatever its extension.
 */
class AudioMixer(private val outputPath: String) {
    enum class MixingType { PARALLEL }

    interface ProcessingListener {
        fun onProgress(progress: Double)
        fun onEnd()
    }

    private val inputs = mutableListOf<GeneralAudioInput>()
    private var decoded = listOf<WavFile>()
    private var mixingType = MixingType.PARALLEL
    private var listener: ProcessingListener? = null

    fun addDataSource(input: GeneralAudioInput) {
        inputs.add(input)
    }

    fun setMixingType(type: MixingType) {
        mixingType = type
    }

    fun setProcessingListener(listener: ProcessingListener) {
        this.listener = listener
    }

    /**
     * Decodes every input; throws when there is none or one cannot be opened.
     */
    @Throws(IOException::class)
    fun start() {
        if (inputs.isEmpty()) throw IOException("Nothing to mix")
        decoded = inputs.mapNotNull { it.decode() }
    }

    /**
     * Mixes on a background thread, reporting progress as a fraction from 0 to 1, then onEnd once the
     * output file is closed; the mixer is released after that.
     */
    fun processAsync() {
        thread(name = "AudioMixer") {
            val mix = when (mixingType) {
                MixingType.PARALLEL -> mixParallel()
            }
            mix.write(outputPath)
            listener?.onEnd()
            release()
        }
    }

    fun release() {
        inputs.clear()
        decoded = emptyList()
    }

    /**
     * Sums the inputs sample by sample, clipped to 16 bits, over the length of the longest one.
     */
    private fun mixParallel(): WavFile {
        val rate = decoded.maxOfOrNull { it.sampleRate } ?: 44100
        val channels = decoded.maxOfOrNull { it.channels } ?: 1
        val frames = decoded.maxOfOrNull { (it.frames.toLong() * rate / it.sampleRate).toInt() } ?: 0
        val mix = ShortArray(frames * channels)
        val step = maxOf(1, frames / 100)
        for (frame in 0 until frames) {
            if (frame % step == 0) listener?.onProgress(frame.toDouble() / frames)
            for (channel in 0 until channels) {
                val sum = decoded.sumOf { it.sampleAt(frame * it.sampleRate.toDouble() / rate, channel % it.channels) }
                mix[frame * channels + channel] = sum.coerceIn(-32768, 32767).toShort()
            }
        }
        listener?.onProgress(1.0)
        return WavFile(rate, channels, mix)
    }

    /**
     * The sample at a fractional frame position, interpolated linearly; 0 past the end.
     */
    private fun WavFile.sampleAt(position: Double, channel: Int): Int {
        val frame = position.toInt()
        if (frame >= frames) return 0
        val sample = samples[frame * channels + channel]
        val next = if (frame + 1 < frames) samples[(frame + 1) * channels + channel] else sample
        return (sample + (next - sample) * (position - frame)).roundToInt()
    }
}
