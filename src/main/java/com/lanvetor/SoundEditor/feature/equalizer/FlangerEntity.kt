/*
 * Holds a single depth value; as a data class, it compares by value.
 */
package com.lanvetor.SoundEditor.feature.equalizer

data class FlangerEntity(
    val depth: Float,
)
