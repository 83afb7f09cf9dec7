package com.lanvetor.SoundEditor.feature.editor.track.state

data class RecordAmplitudeOptions(val list: List<Float>, val currentDuration: Int, val maxDuration: Int) {

    companion object {
        /**
         * No samples, with zero current and maximum duration.
         */
        fun emptyOptions() = RecordAmplitudeOptions(emptyList(), 0, 0)
    }
}
