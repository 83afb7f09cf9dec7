/*
 * Holds the equalizer band levels, one Float per band.
 */
package com.lanvetor.SoundEditor.feature.equalizer

data class EqualizerEntity(
    val bands: List<Float>
)
