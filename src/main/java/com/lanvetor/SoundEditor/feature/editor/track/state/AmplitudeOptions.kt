/*
 * Pairs an amplitude array with current and maximum durations, exposed again through alias
 * getters.
 */
package com.lanvetor.SoundEditor.feature.editor.track.state

data class AmplitudeOptions(val data: FloatArray, val durationMs: Int, val maxDurationMs: Int) {
    val list get() = data
    val currentDuration get() = durationMs
    val maxDuration get() = maxDurationMs
}
