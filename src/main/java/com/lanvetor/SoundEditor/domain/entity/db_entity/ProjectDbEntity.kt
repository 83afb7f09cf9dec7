/*
 * Realm model for a project, holding its name, length, weight, day and time fields, and an ordered
 * list of song entries. Every constructor parameter has a default, so the class can also be
 * created with no arguments.
 */
package com.lanvetor.SoundEditor.domain.entity.db_entity

import io.realm.RealmList
import io.realm.RealmObject

open class ProjectDbEntity(
    name: String? = "",
    lengthSeconds: Int? = 0,
    weight: Int? = 0,
    day: Int? = 0,
    month: Int? = 0,
    hour: Int? = 0,
    minute: Int? = 0,
    songs: RealmList<ProjectSongDbEntity> = RealmList()
) : RealmObject() {


    var name: String? = name

    var lengthSeconds: Int? = lengthSeconds

    var weight: Int? = weight

    var day: Int? = day




    var month: Int? = month

    var hour: Int? = hour

    var minute: Int? = minute




    /**
     * Keeps its entries in insertion order.
     */
    var songs: RealmList<ProjectSongDbEntity> = songs

}
