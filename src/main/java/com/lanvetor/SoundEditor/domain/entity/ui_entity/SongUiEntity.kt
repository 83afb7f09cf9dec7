/*
 * Holds one song's display data: numeric fields with text forms, sort keys, a file path, and
 * mutable playback state for a seek bar.
 */
package com.lanvetor.SoundEditor.domain.entity.ui_entity

/**
 * As a data class, equality covers the playback fields too.
 */
data class SongUiEntity(
    var viewType: Int = 0,
    var id: Int? = 0,
    var name: String? = "",
    var lengthMinute: Int? = 0,
    var lengthSeconds: Int? = 0,
    var weight: Int? = 0,
    var day: Int? = 0,
    var month: Int? = 0,
    var hour: Int? = 0,
    var minute: Int? = 0,
    var lengthUi: String? = "",
    var weightUi: String? = "",
    var dateUi: String? = "",
    var dateForSort: Int? = 0,
    var lengthForSort: Int? = 0,
    var songPath: String? = "",
    var isPlaying: Boolean = false,
    var progressSeekBar: Int = 0,
    var maxSeekBar: Int = 0,
    var secondsLeft: String = ""
) {

}
