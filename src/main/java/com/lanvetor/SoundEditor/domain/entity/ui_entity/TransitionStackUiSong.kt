package com.lanvetor.SoundEditor.domain.entity.ui_entity

/* Song state kept on the transition stack
*   [songViewType] is the view type of the song
*   [songPosition] is song number position in list
*   [songEffectPath] is the path of the song with the effect applied
*   [songBasePath] is song base path at the begin
* */

data class TransitionStackUiSong(
    var songViewType: Int = 0,
    var songPosition: Int = 0,
    var songEffectPath: String = "",
    var songBasePath: String = ""
)
