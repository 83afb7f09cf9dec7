/*
 * Holds a single compressor setting, an input gain in decibels.
 */
package com.lanvetor.SoundEditor.feature.equalizer

data class CompressorEntity(
    val inputGainDb: Float
)
