/*
 * Mutable UI state for one project track: its effect URL, view type, title, frame bounds and
 * margins, amplitude drawable and colour, flags for recording, mute, trim, volume and single
 * modes, and a volume level with an image matrix.
 */
package com.lanvetor.SoundEditor.domain.entity.ui_entity

import android.graphics.Matrix
import android.graphics.drawable.Drawable

data class ProjectSongUiEntity(
    var songEffectUrl: String = "",
    var viewType: Int = 0,
    var title: String = "",
    var isFrameVisible: Boolean = false,
    var startFrame: Double = 0.0,
    var endFrame: Double = 0.0,
    var amplitudeDrawable: Drawable? = null,
    var isRecordActive: Boolean = false,
    var isRecordInProgress: Boolean = false,
    var isMuteClick: Boolean = false,
    var leftFrameMargin: Int = 0,
    var rightFrameWidth: Int = 0,
    var isSongClicked: Boolean = false,
    var isMuteActive: Boolean = false,
    var isTrimActive: Boolean = false,
    var isVolumeActive: Boolean = false,
    var isSingleActive: Boolean = false,
    var volumeValue: Float = 1f,
    var matrix: Matrix? = null,
    var imageDrawableWidth: Int = 0,
    var amplitudeColor: Int = 0
) {
    companion object{
        /**
         * Returns a new instance with every default: volume 1f, other numbers zero, flags false,
         * strings empty, and the drawable and matrix null.
         */
        fun emptyTrack(): ProjectSongUiEntity {
            return ProjectSongUiEntity()
        }
    }
}
