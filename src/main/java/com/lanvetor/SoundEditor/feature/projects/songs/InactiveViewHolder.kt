/*
 * Fills one song row that is not playing with its name, length and date, and wires its buttons to
 * a SongsCallback. create inflates a fresh holder, and bind fills it each time the row shows a
 * song. Because bind sets every listener again, a recycled holder keeps none from its previous
 * song.
 */
package com.lanvetor.SoundEditor.feature.projects.songs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.lanvetor.SoundEditor.databinding.ItemSongBinding
import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity

class InactiveViewHolder(val binding: ItemSongBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(
        song: SongUiEntity,
        position: Int,
        callback: SongsCallback,
        binderHelper: ViewBinderHelper
    ) = with(binding) {
        title.text = song.name
        projectLength.text = song.lengthUi
        projectDate.text = song.dateUi

        // The arrow opens the swipe layout that the helper knows by the string of the position
        // given to bind, such as "3" for the fourth row, not by the position read at click time.
        arrow.setOnClickListener { binderHelper.openLayout(position.toString()) }

        // Each listener reads the row's position when clicked, so a row that a sort moved without
        // binding it again reports where it stands now.
        projectIcon.setOnClickListener { callback.onItemSongClick(bindingAdapterPosition) }
        rectangleShare.setOnClickListener { callback.onShareClick(bindingAdapterPosition) }
        rectangleEdit.setOnClickListener { callback.onEditClick(bindingAdapterPosition) }
        rectangleDelete.setOnClickListener { callback.onDeleteClick(bindingAdapterPosition) }
    }

    companion object {
        fun create(parent: ViewGroup): InactiveViewHolder {
            // attachToRoot is false because the parent only supplies layout params; RecyclerView
            // attaches the view itself when it places the row.
            val binding = ItemSongBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return InactiveViewHolder(binding)
        }
    }
}
