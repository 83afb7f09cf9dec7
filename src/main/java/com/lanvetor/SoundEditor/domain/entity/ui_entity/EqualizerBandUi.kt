/*
 * UI model pairing an equalizer band's current integer value with its hertz text.
 */
package com.lanvetor.SoundEditor.domain.entity.ui_entity

data class EqualizerBandUi(
    var currentValue: Int = 0,
    var hertzValue: String = "",
)
