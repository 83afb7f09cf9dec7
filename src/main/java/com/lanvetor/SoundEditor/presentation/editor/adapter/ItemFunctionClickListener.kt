/*
 * Single callback giving the tapped function row's adapter position.
 */
package com.lanvetor.SoundEditor.presentation.editor.adapter

interface ItemFunctionClickListener {
    fun onClickItem(position: Int)
}
