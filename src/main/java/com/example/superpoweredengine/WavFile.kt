/*
 * Reads and writes 16-bit PCM WAV audio as one little-endian interleaved ShortArray, each frame's
 * channels side by side. read walks the RIFF chunks, keeping the format chunk's fields and
 * returning at the first data chunk; write emits a 44-byte header, then the samples.
 */
package com.example.superpoweredengine

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 16-bit PCM WAV audio as interleaved samples: what MADPlayer decodes and MADEngine renders.
 */
internal class WavFile(val sampleRate: Int, val channels: Int, val samples: ShortArray) {
    /**
     * Whole frames only: 10 samples in 3 channels give 3 frames.
     */
    val frames: Int get() = samples.size / channels

    fun write(path: String) {
        val bytes = ByteBuffer.allocate(44 + samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size counts everything after its first 8 bytes, so it is the 36 remaining
        // header bytes plus the data.
        bytes.put("RIFF".toByteArray()).putInt(36 + samples.size * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(channels.toShort()).putInt(sampleRate)
            .putInt(sampleRate * channels * 2).putShort((channels * 2).toShort()).putShort(16)
            .put("data".toByteArray()).putInt(samples.size * 2)
        samples.forEach { bytes.putShort(it) }
        File(path).writeBytes(bytes.array())
    }

    companion object {
        /**
         * The file's audio, or null if the file is missing or is not a 16-bit PCM WAV (MP3, M4A and
         * the other formats are the native SDK's to decode).
         */
        @JvmStatic
        fun read(path: String): WavFile? {
            val file = File(path)
            if (!file.isFile) return null
            val bytes = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
            fun id(at: Int) = String(bytes.array(), at, 4, Charsets.US_ASCII)
            if (bytes.limit() < 12 || id(0) != "RIFF" || id(8) != "WAVE") return null
            var format = 0
            var channels = 0
            var sampleRate = 0
            var bits = 0
            var position = 12L
            // Each chunk is an 8-byte header (four-letter id, unsigned 32-bit size) followed by
            // its body; start points at the body.
            while (position + 8 <= bytes.limit()) {
                val start = position.toInt() + 8
                val size = bytes.getInt(start - 4).toLong() and 0xFFFFFFFFL
                if (id(start - 8) == "fmt " && start + 16 <= bytes.limit()) {
                    format = bytes.getShort(start).toInt()
                    channels = bytes.getShort(start + 2).toInt()
                    sampleRate = bytes.getInt(start + 4)
                    bits = bytes.getShort(start + 14).toInt()
                } else if (id(start - 8) == "data") {
                    // The format chunk must come before data, or the zero defaults reject the
                    // file.
                    if (format != 1 || bits != 16 || channels < 1 || sampleRate < 1) return null
                    // A data size reaching past the end of the file is cut to the bytes present.
                    val frames = (minOf(size, bytes.limit() - start.toLong()) / (2 * channels)).toInt()
                    return WavFile(sampleRate, channels, ShortArray(frames * channels) { bytes.getShort(start + it * 2) })
                }
                // Odd-sized chunks carry one pad byte, so a 7-byte chunk advances 8.
                position = start + size + (size and 1)
            }
            return null
        }
    }
}
