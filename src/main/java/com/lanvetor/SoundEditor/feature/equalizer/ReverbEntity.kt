/*
 * Holds a single slope value; as a data class, it compares by value.
 */
package com.lanvetor.SoundEditor.feature.equalizer

data class ReverbEntity(
    val slope: Float,
)
