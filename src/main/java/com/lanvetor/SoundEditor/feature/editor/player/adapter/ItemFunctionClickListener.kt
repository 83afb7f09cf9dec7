/*
 * Callback that receives the adapter position of a tapped function row.
 */
package com.lanvetor.SoundEditor.feature.editor.player.adapter

interface ItemFunctionClickListener {
	fun onClickItem(position: Int)
}
