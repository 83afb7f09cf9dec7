package com.example.superpoweredengine.MADEffects

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/*
 * Effects of the native audio SDK. The native SDK and the audio device are not rebuilt here: each
 * effect is the simplest audible form of its kind, applied by MADEngine.saveWithEffect to a whole
 * decoded file, one channel at a time, with samples in -1..1. No sound goes to any device.
 */

abstract class MADEffect {
    internal var active = false

    fun setEnabled(enabled: Boolean) {
        active = enabled
    }

    internal abstract fun process(samples: FloatArray, sampleRate: Int)
}

/**
 * Lows below 300 Hz, mids and highs above 3000 Hz, each scaled by its gain: 2 leaves a band as it
 * is, 0 removes it, 8 makes it four times louder.
 */
class MAD3BandEQEffect : MADEffect() {
    enum class BandType { LOW, MID, HIGH }

    private val gains = floatArrayOf(2f, 2f, 2f)

    fun setGain(band: BandType, gain: Float) {
        gains[band.ordinal] = gain
    }

    override fun process(samples: FloatArray, sampleRate: Int) {
        val low = onePoleLowPass(samples, 300f, sampleRate)
        val belowHigh = onePoleLowPass(samples, 3000f, sampleRate)
        for (i in samples.indices) {
            val mid = belowHigh[i] - low[i]
            samples[i] = (low[i] * gains[0] + mid * gains[1] + (samples[i] - belowHigh[i]) * gains[2]) / 2f
        }
    }
}

/**
 * The input gain applies first; above -12 dB the level is then reduced 4:1, following a peak
 * envelope that falls back in about 100 ms; then the output gain applies.
 */
class MADCompressorEffect : MADEffect() {
    private var inputGainDb = 0f
    private var outputGainDb = 0f

    fun setInputGainDb(gainDb: Float) {
        inputGainDb = gainDb
    }

    fun setOutputGainDb(gainDb: Float) {
        outputGainDb = gainDb
    }

    override fun process(samples: FloatArray, sampleRate: Int) {
        val release = exp(-10f / sampleRate)
        val inputGain = 10f.pow(inputGainDb / 20f)
        val outputGain = 10f.pow(outputGainDb / 20f)
        var envelope = 0f
        for (i in samples.indices) {
            samples[i] *= inputGain
            envelope = max(abs(samples[i]), envelope * release)
            val reduction = if (envelope > THRESHOLD) (THRESHOLD / envelope).pow(1f - 1f / RATIO) else 1f
            samples[i] *= reduction * outputGain
        }
    }

    private companion object {
        const val THRESHOLD = 0.25f
        const val RATIO = 4f
    }
}

/**
 * The sound comes back every beats at 128 bpm (at least every 10 ms), half as loud each time.
 */
class MADEchoEffect : MADEffect() {
    private var beats = 0.5f

    fun setBeats(beats: Float) {
        this.beats = beats
    }

    override fun process(samples: FloatArray, sampleRate: Int) {
        feedBack(samples, max((beats * 60f / 128f * sampleRate).toInt(), sampleRate / 100), 0.5f)
    }
}

/**
 * A biquad: a resonant low-pass at the frequency, or a low shelf that lifts what lies below it by
 * 6 dB, over a transition as steep as the slope (0..1).
 */
class MADFilterEffect : MADEffect() {
    enum class FilterType { Filter_Resonant_Lowpass, Filter_LowShelf }

    var type = FilterType.Filter_Resonant_Lowpass
    private var frequency = 1000f
    private var slope = 1f

    fun setFrequency(frequency: Float) {
        this.frequency = frequency
    }

    fun setSlope(slope: Float) {
        this.slope = slope
    }

    override fun process(samples: FloatArray, sampleRate: Int) {
        val w = 2 * PI * frequency.coerceIn(20f, sampleRate * 0.45f) / sampleRate
        if (type == FilterType.Filter_Resonant_Lowpass) {
            val alpha = sin(w) / 2
            biquad(samples, (1 - cos(w)) / 2, 1 - cos(w), (1 - cos(w)) / 2, 1 + alpha, -2 * cos(w), 1 - alpha)
            return
        }
        val a = 10.0.pow(6.0 / 40)
        val alpha = sin(w) / 2 * sqrt((a + 1 / a) * (1 / slope.coerceIn(0.05f, 1f) - 1) + 2)
        val root = 2 * sqrt(a) * alpha
        biquad(
            samples,
            a * ((a + 1) - (a - 1) * cos(w) + root), 2 * a * ((a - 1) - (a + 1) * cos(w)),
            a * ((a + 1) - (a - 1) * cos(w) - root), (a + 1) + (a - 1) * cos(w) + root,
            -2 * ((a - 1) + (a + 1) * cos(w)), (a + 1) + (a - 1) * cos(w) - root
        )
    }
}

/**
 * Adds a copy delayed by 1 ms plus up to 4 ms times the depth, swept by a 0.5 Hz sine.
 */
class MADFlangerEffect : MADEffect() {
    private var depth = 0.5f

    fun setDepth(depth: Float) {
        this.depth = depth
    }

    override fun process(samples: FloatArray, sampleRate: Int) {
        val dry = samples.copyOf()
        for (i in samples.indices) {
            val sweep = (1 + sin(2 * PI * 0.5 * i / sampleRate)) / 2
            val delay = ((0.001 + 0.004 * depth * sweep) * sampleRate).toInt()
            if (i >= delay) samples[i] += 0.7f * dry[i - delay]
        }
    }
}

/**
 * Four delay lines of 30 to 44 ms, each fed back at 0.7, mixed in quietly.
 */
class MADReverbEffect : MADEffect() {
    override fun process(samples: FloatArray, sampleRate: Int) {
        val dry = samples.copyOf()
        for (delayMs in intArrayOf(30, 37, 41, 44)) {
            val line = dry.copyOf()
            feedBack(line, delayMs * sampleRate / 1000, 0.7f)
            for (i in samples.indices) samples[i] += 0.08f * line[i]
        }
    }
}

private fun feedBack(samples: FloatArray, delay: Int, gain: Float) {
    for (i in delay until samples.size) samples[i] += gain * samples[i - delay]
}

private fun onePoleLowPass(samples: FloatArray, cutoff: Float, sampleRate: Int): FloatArray {
    val a = exp(-2 * PI * cutoff / sampleRate).toFloat()
    var y = 0f
    return FloatArray(samples.size) { y = (1 - a) * samples[it] + a * y; y }
}

private fun biquad(x: FloatArray, b0: Double, b1: Double, b2: Double, a0: Double, a1: Double, a2: Double) {
    var x1 = 0.0
    var x2 = 0.0
    var y1 = 0.0
    var y2 = 0.0
    for (i in x.indices) {
        val y = (b0 * x[i] + b1 * x1 + b2 * x2 - a1 * y1 - a2 * y2) / a0
        x2 = x1
        x1 = x[i].toDouble()
        y2 = y1
        y1 = y
        x[i] = y.toFloat()
    }
}
