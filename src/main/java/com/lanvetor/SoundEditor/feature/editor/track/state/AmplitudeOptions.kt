package com.lanvetor.SoundEditor.feature.editor.track.state

/**
 * FloatArray equality is by reference, so equal samples still compare unequal.
 */
data class AmplitudeOptions(val list: FloatArray, val currentDuration: Int, val maxDuration: Int)
