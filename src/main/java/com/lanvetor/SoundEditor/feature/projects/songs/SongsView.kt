/*
 * Declares the UI operations SongsPresenter calls: rendering rows, toggling the empty-state
 * illustration, sharing a song file and showing or hiding the rename dialog.
 */
package com.lanvetor.SoundEditor.feature.projects.songs

import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity

interface SongsView {

    fun initView()

    fun setListOfSongs(songList: List<SongUiEntity>): Unit?

    fun showEmptySongsListIllustration()
    fun hideEmptySongsListIllustration()

    fun shareSongByPosition(songName: String, songPath: String)

    fun showDialogChangeName(name: String)
    fun hideDialogChangeName()

}
