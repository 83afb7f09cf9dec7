/*
 * Realm model that SongRealm fills from a SongUiEntity, holding a name, a file path, day, month,
 * hour and minute fields, and a length in seconds.
 */
package com.lanvetor.SoundEditor.domain.entity.db_entity

import io.realm.RealmObject

open class SongDbEntity(
    name: String? = null,
    songPath: String? = null,
    day: Int? = 0,
    month: Int? = 0,
    hour: Int? = 0,
    minute: Int? = 0,
    lengthSeconds: Int? = 0
) : RealmObject() {

    var name: String? = name

    var songPath: String? = songPath
    var day: Int? = day
    var month: Int? = month
    var hour: Int? = hour
    var minute: Int? = minute
    /**
     * Saved from the UI entity's lengthForSort value.
     */
    var lengthSeconds: Int? = lengthSeconds

}
