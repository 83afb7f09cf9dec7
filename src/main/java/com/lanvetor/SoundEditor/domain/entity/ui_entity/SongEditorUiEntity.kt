/*
 * Display state of one editor row: view type, title, amplitude drawable, record and mute flags,
 * and selection-frame bounds, margin and width.
 */
package com.lanvetor.SoundEditor.domain.entity.ui_entity

import android.graphics.drawable.Drawable

data class SongEditorUiEntity (
    var viewType:Int = 0,
    var title:String = "",
    var isFrameVisible:Boolean = false,
    var startFrame:Double = 0.0,
    var endFrame:Double = 0.0,
    var amplitudeDrawable: Drawable? = null,
    var isRecordClicked:Boolean = false,
    var isMuteClick:Boolean = false,
    var leftFrameMargin:Int = 0,
    var rightFrameWidth:Int = 0
)
