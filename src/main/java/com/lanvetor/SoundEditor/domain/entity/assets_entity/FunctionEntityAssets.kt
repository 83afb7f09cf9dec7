/*
 * Holds a function item's title, image path and active flag, which defaults to true.
 */
package com.lanvetor.SoundEditor.domain.entity.assets_entity

data class FunctionEntityAssets(
    var isActive: Boolean = true,
    var imagePath: String = "",
    var title: String = "") {

}
