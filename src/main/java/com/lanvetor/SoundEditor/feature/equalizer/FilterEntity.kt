/*
 * Holds a single frequency value; as a data class, it compares by value.
 */
package com.lanvetor.SoundEditor.feature.equalizer

data class FilterEntity(
    val frequency: Float,
)
