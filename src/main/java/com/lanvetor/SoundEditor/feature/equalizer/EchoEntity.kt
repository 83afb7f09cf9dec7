/*
 * Holds the echo effect setting as a single beats value.
 */
package com.lanvetor.SoundEditor.feature.equalizer

data class EchoEntity(
    val beats: Float
)
