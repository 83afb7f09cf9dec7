/*
 * Shows the song row that is playing now and keeps it in step with one shared player. The full
 * bind sets the texts, the play/pause icon and the action listeners. It then starts a loop on the
 * given scope that copies the player's position into the seek bar, rewinds the player at the end
 * of the song and resets the icon. The short bind only refreshes the seconds-left text and leaves
 * that loop running. Play, pause and seeking go straight to the player, while share, edit and
 * delete go to the SongsCallback.
 */
package com.lanvetor.SoundEditor.feature.projects.songs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.example.feature_stories.utils.delay
import com.example.superpoweredengine.MADPlayer
import com.lanvetor.SoundEditor.R
import com.lanvetor.SoundEditor.databinding.ItemSongPlayBinding
import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity
import com.lanvetor.SoundEditor.utils.getPlayerById
import com.lanvetor.SoundEditor.utils.onTouchChanged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class PlayingViewHolder(
    val binding: ItemSongPlayBinding,
    private val coroutineScope: CoroutineScope,
    private val viewBinderHelper: ViewBinderHelper,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The row's 200 ms loop. The next full bind cancels it, and so does the adapter when the row
     * is recycled.
     */
    var job: Job? = null

    /**
     * With a null song the seconds text is cleared, and nothing else on the row changes, so the
     * listeners and loop from the last full bind stay in place.
     */
    fun bind(song: SongUiEntity?) {
        binding.itemSongSeconds.text = song?.secondsLeft
    }

    fun bind(
        song: SongUiEntity,
        position: Int,
        callback: SongsCallback
    ) = with(binding) {
        itemSongTitle.text = song.name
        itemSongSeconds.text = song.secondsLeft
        rectangleShare.setOnClickListener { callback.onShareClick(bindingAdapterPosition) }
        rectangleEdit.setOnClickListener { callback.onEditClick(bindingAdapterPosition) }
        rectangleDelete.setOnClickListener { callback.onDeleteClick(bindingAdapterPosition) }
        // The icon first follows the song's isPlaying flag, and the loop below switches it to play
        // once the player stops.
        val playing = song.isPlaying
        if(playing) {
            itemSongPlay.setImageResource(R.mipmap.ic_pause)
        } else if(!playing) {
            itemSongPlay.setImageResource(R.mipmap.ic_play)
        }

        // The toggle asks the player, not the song, whether it is playing, so the icon matches the
        // player even when the song's flag is out of date.
        itemSongPlay.setOnClickListener {
            if (player.isPlaying()) {
                player.pause()
                itemSongPlay.setImageResource(R.mipmap.ic_play)
            } else {
                player.play(false)
                itemSongPlay.setImageResource(R.mipmap.ic_pause)
            }
        }

        // The bar's range is the player's duration in milliseconds, and its start value comes from
        // the song, so progressSeekBar must use the same millisecond scale that the loop writes.
        itemSongPlayProgress.max = player.getDurationMs().toInt()
        itemSongPlayProgress.progress = song.progressSeekBar
        // Only changes made by the user seek the player, so the loop's own progress updates are
        // skipped.
        itemSongPlayProgress.onTouchChanged(
            { },
            { progress, fromUser -> if (fromUser) player.setPosition(progress.toDouble(), false, false) },
            { }
        )
        // While the bar is touched, the root's drag stays locked, so moving the thumb does not
        // swipe the row open.
        itemSongPlayProgress.setTouchCallback(
            { root.setLockDrag(true) },
            { root.setLockDrag(false) }
        )

        // Without this cancel, each rebind would add another loop writing to the same views.
        job?.cancel()
        job = coroutineScope.delay(200, isRepeat = true) {
            // The end counts as reached when the position is within 400 ms of the duration. For
            // example, a duration of 10000 gives a range of 9600..10400, so a position of 9700
            // matches. A duration of zero never matches, so a player that reports no duration is
            // never rewound.
            if (isReachedEndOfSong()) {
                player.pause()
                player.setPosition(0.0, false, false)
                itemSongPlayProgress.progress = 0
                itemSongPlay.setImageResource(R.mipmap.ic_play)
            } else if (player.isPlaying()) {
                itemSongPlayProgress.max = player.getDurationMs().toInt()
                itemSongPlayProgress.progress = player.getPositionMs().toInt()
            } else {
                // Another row's loop may have rewound the player at the end.
                itemSongPlayProgress.progress = player.getPositionMs().toInt()
                itemSongPlay.setImageResource(R.mipmap.ic_play)
            }
        }
    }

    /** Check if play reached the end of the song */
    private fun isReachedEndOfSong() =
        player.getPositionMs().toInt() in (player.getDurationMs().toInt() - 400)..(player.getDurationMs().toInt() + 400) && player.getDurationMs().toInt() != 0

    /**
     * This is read once when the holder is built, so every row bound to this holder drives player
     * 0.
     */
    private val player: MADPlayer = getPlayerById(0)

    companion object {
        fun create(
            parent: ViewGroup,
            coroutineScope: CoroutineScope,
            viewBinderHelper: ViewBinderHelper,
        ): PlayingViewHolder {
            val binding = ItemSongPlayBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PlayingViewHolder(binding, coroutineScope, viewBinderHelper)
        }
    }
}
