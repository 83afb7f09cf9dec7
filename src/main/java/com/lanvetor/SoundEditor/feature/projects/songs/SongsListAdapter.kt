/*
 * Renders song rows in two layouts chosen by each item's viewType, with swipe-to-reveal actions
 * coordinated by one shared ViewBinderHelper. ListAdapter diffs submitted lists; changes carrying
 * payloads rebind only playing rows, while other changes go through the full bind. Playing rows
 * get the coroutine scope, and their job is cancelled when the row is recycled.
 */
package com.lanvetor.SoundEditor.feature.projects.songs

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.ViewBinderHelper
import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity

import kotlinx.coroutines.CoroutineScope

internal class SongsListAdapter(
	private val callback: SongsCallback,
	private val coroutineScope: CoroutineScope
) :
	ListAdapter<SongUiEntity, RecyclerView.ViewHolder>(SongsDiffCallback()) {

	private val viewBinderHelper = ViewBinderHelper()


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// 0: inactive song item, 1: currently playing song item
		return when (viewType) {
			INACTIVE_VIEW_TYPE -> {
				InactiveViewHolder.create(parent = parent)
			}

			PLAYING_VIEW_TYPE -> {
				PlayingViewHolder.create(
					parent = parent,
					coroutineScope = coroutineScope,
					viewBinderHelper = viewBinderHelper
				)
			}

			else -> throw IllegalArgumentException("Illegal viewType = $viewType")
		}

	}

	override fun getItemViewType(position: Int): Int {
		// The item's own viewType picks the layout, so a song switching between playing and
		// inactive gets a new holder type.
		return getItem(position).viewType
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is InactiveViewHolder -> handleInactiveViewHolder(holder, position, viewBinderHelper)
			is PlayingViewHolder -> handlePlayingViewHolder(holder, position, viewBinderHelper)
			else -> throw IllegalArgumentException("Illegal view holder")
		}
	}

	private fun handleInactiveViewHolder(
		holder: InactiveViewHolder,
		position: Int,
		viewBinderHelper: ViewBinderHelper
	) {
		// Allows one open swipe layout at a time; each bind keys the layout by position, e.g. "3",
		// and closes it so a reused row starts closed.
		viewBinderHelper.setOpenOnlyOne(true)
		viewBinderHelper.bind(holder.binding.swipeProductLayout, position.toString())
		viewBinderHelper.closeLayout(position.toString())
		holder.bind(getItem(position), position, callback, viewBinderHelper)
	}

	private fun handlePlayingViewHolder(
		holder: PlayingViewHolder,
		position: Int,
		viewBinderHelper: ViewBinderHelper
	) {
		viewBinderHelper.setOpenOnlyOne(true)
		viewBinderHelper.bind(holder.binding.swipeProductLayout, position.toString())
		viewBinderHelper.closeLayout(position.toString())
		holder.bind(getItem(position), position, callback)
	}

	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		(holder as? PlayingViewHolder)?.job?.cancel()
	}

	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
	) {
		if (payloads.isEmpty()) {
			super.onBindViewHolder(holder, position, payloads)
		} else {
			// Payload updates touch only playing rows, using the newest payload; a payload that is
			// not a SongUiEntity is passed on as null, and inactive rows ignore payloads.
			if (holder is PlayingViewHolder) {
				val song = payloads.last()
				holder.bind(song as? SongUiEntity)
			}
		}

	}
}
