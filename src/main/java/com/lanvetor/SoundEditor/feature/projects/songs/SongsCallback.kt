package com.lanvetor.SoundEditor.feature.projects.songs

/**
 * Every position is the row's adapter position when it is clicked.
 */
interface SongsCallback {
    fun onItemSongClick(position: Int)
    fun onShareClick(position: Int)
    fun onEditClick(position: Int)
    fun onDeleteClick(position: Int)
    fun onSongProgressChanged(position: Int, progress: Int)
    fun onStartProgressTouch()
    fun onStopProgressTouch()
}
