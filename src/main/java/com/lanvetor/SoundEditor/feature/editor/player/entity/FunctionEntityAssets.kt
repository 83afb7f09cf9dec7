/*
 * Holds one function's active flag, image path and title, all defaulted.
 */
package com.lanvetor.SoundEditor.feature.editor.player.entity

data class FunctionEntityAssets(
	var isActive: Boolean = true,
	var imagePath: String = "",
	var title: String = ""
)
