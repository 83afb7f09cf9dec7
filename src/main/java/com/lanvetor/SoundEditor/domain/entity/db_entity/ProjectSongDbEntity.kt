/*
 * Realm model for one entry in a project's song list, with non-null fields that default to empty
 * or zero.
 */
package com.lanvetor.SoundEditor.domain.entity.db_entity

import io.realm.RealmObject

open class ProjectSongDbEntity(
    title: String = "",
    viewType: Int = 0,
    songEffectUrl: String = ""
) : RealmObject() {

    var title: String = title

    var viewType: Int = viewType

    var songEffectUrl: String = songEffectUrl

}
