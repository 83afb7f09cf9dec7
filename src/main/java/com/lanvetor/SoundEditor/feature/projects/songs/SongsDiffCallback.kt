package com.lanvetor.SoundEditor.feature.projects.songs

import androidx.recyclerview.widget.DiffUtil
import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity

/**
 * A song is the same item while its file is the same. A playing song that changes is handed to its
 * row as the payload, so the playing row updates in place instead of being bound again.
 */
class SongsDiffCallback : DiffUtil.ItemCallback<SongUiEntity>() {
    override fun areItemsTheSame(oldItem: SongUiEntity, newItem: SongUiEntity) = oldItem.songPath == newItem.songPath

    override fun areContentsTheSame(oldItem: SongUiEntity, newItem: SongUiEntity) = oldItem == newItem

    override fun getChangePayload(oldItem: SongUiEntity, newItem: SongUiEntity): Any? =
        newItem.takeIf { oldItem.viewType == PLAYING_VIEW_TYPE && it.viewType == PLAYING_VIEW_TYPE }
}
