/*
 * Reports the list position of an item that the user tapped.
 */
package com.lanvetor.SoundEditor.feature.equalizer

interface ItemClickListener {
    fun onItemClick(position: Int)
}
