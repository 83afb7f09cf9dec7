/*
 * Holds a single volume value; resetAll copies it with value 1f.
 */
package com.lanvetor.SoundEditor.feature.equalizer

data class VolumeEntity(
    val value: Float,
)
