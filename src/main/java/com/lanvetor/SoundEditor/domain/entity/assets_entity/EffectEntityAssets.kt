/*
 * Describes one effect: title, two click flags, an integer range with step, and a lock flag.
 */
package com.lanvetor.SoundEditor.domain.entity.assets_entity

data class EffectEntityAssets(
    var title: String? = "",
    var clicked: Boolean? = false,
    var clickedNow: Boolean? = false,
    var minValue: Int = 0,
    var maxValue: Int = 0,
    var step: Int = 1 ,
    var effectLocked:Boolean = false)
