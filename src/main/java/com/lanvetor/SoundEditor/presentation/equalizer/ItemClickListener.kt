/*
 * Callback for a tap on a list row, given its position.
 */
package com.lanvetor.SoundEditor.presentation.equalizer

interface ItemClickListener {
    fun onItemClick(position: Int)
}
