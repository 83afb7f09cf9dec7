package com.lanvetor.SoundEditor

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Writes [samples] to [file] as a mono 16-bit PCM WAV, as an imported track would be.
 */
fun writeWav(file: File, samples: ShortArray, sampleRate: Int = 8000): File {
    val bytes = ByteBuffer.allocate(44 + samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
    bytes.put("RIFF".toByteArray()).putInt(36 + samples.size * 2).put("WAVEfmt ".toByteArray())
        .putInt(16).putShort(1).putShort(1).putInt(sampleRate).putInt(sampleRate * 2)
        .putShort(2).putShort(16).put("data".toByteArray()).putInt(samples.size * 2)
    samples.forEach { bytes.putShort(it) }
    file.writeBytes(bytes.array())
    return file
}

/**
 * [ms] of a 200 Hz square wave at 8000 Hz whose samples are +/- [amplitude].
 */
fun squareWave(ms: Int, amplitude: Int) = ShortArray(ms * 8) { (if (it / 20 % 2 == 0) amplitude else -amplitude).toShort() }
