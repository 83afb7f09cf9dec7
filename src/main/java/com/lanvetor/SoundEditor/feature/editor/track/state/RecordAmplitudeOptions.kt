/*
 * Holds recorded amplitudes as a float list plus current and maximum durations in milliseconds.
 */
package com.lanvetor.SoundEditor.feature.editor.track.state

data class RecordAmplitudeOptions(val list: List<Float>, val durationMs: Int, val maxDurationMs: Int) {
    val currentDuration get() = durationMs
    val maxDuration get() = maxDurationMs

    companion object {
        /**
         * Starting value with no samples and both durations zero.
         */
        fun emptyOptions() = RecordAmplitudeOptions(emptyList(), 0, 0)
    }
}
