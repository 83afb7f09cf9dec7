/*
 * Realm-persisted record of a song's view type, position and two path strings.
 */
package com.lanvetor.SoundEditor.domain.entity.db_entity

import io.realm.RealmObject

open class TransitionStackDbSong(
    var songViewType: Int = 0,
    var songPosition: Int = 0,
    var songEffectPath: String = "",
    var songBasePath: String = ""
): RealmObject()
