/*
 * Screen actions the presenter drives: redrawing the whole list or one row, the rename dialog,
 * sharing a song file, and the empty-list illustration.
 */
package com.lanvetor.SoundEditor.presentation.projects.songs_list

import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity

interface SongsListView {

    fun initView()

    fun setListSongsToAdapter(songList: List<SongUiEntity>)

    fun shareSongByPosition(songName: String, songPath: String)

    fun showDialogChangeName()

    fun hideDialogChangeName()

    fun showEmptySongsListIllustration()

    fun hideEmptySongsListIllustration()

    fun setListSongsToAdapterByPosition(songList: List<SongUiEntity>, position: Int)
}
