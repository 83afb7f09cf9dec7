/*
 * Holds a project's display data: nullable numeric and text fields, a sort key, and its mutable
 * song list.
 */
package com.lanvetor.SoundEditor.domain.entity.ui_entity

/**
 * A plain class, so equals compares references.
 */
class ProjectUiEntity(
    var id: Int? = 0,
    var name: String? = "",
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
    var listSongs: MutableList<ProjectSongUiEntity> = mutableListOf(),
) {

}
