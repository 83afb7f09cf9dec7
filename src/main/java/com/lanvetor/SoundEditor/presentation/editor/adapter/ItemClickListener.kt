/*
 * Callbacks a song row reports to its owner, each keyed by row position. They cover button taps,
 * import, volume changes, and drags on the frames and amplitude image.
 */
package com.lanvetor.SoundEditor.presentation.editor.adapter

import android.graphics.Matrix
import android.view.MotionEvent

interface ItemClickListener {
    fun onLeftFrameTouchListener(position: Int, margin: Int)
    fun onRightFrameTouchListener(position: Int, width: Int)
    fun onClickPlusImportSong(position: Int)
    fun onClickS(position: Int)
    fun onClickM(position: Int)
    fun onClickR(position: Int)
    fun onClickFx(position: Int)
    fun onSeekBarVolumeChanged(position: Int, progress: Int)
    fun onClickOption(position: Int)
    fun onClickItem(position: Int)
    fun onClickVolume(position: Int)
    /**
     * Receives the raw MotionEvent, a Matrix and a possibly null measured width.
     */
    fun onAmplitudeSizeTouchListener(
        position: Int,
        event: MotionEvent,
        matrix: Matrix,
        measuredWidth: Int?
    )
}
