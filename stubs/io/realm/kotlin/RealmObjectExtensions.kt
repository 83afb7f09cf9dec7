package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmObject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf

/**
 * Stand-in for Realm's Kotlin extension (io.realm.kotlin.toFlow; see io.realm.Realm): emits the
 * object at once, then again after each transaction that changed it.
 */
fun <T : RealmObject> T?.toFlow(): Flow<T?> {
    val realmObject = this ?: return flowOf(null)
    return callbackFlow {
        val realm = Realm.getDefaultInstance()
        var last = Realm.gson.toJson(realmObject)
        trySend(realmObject)
        val listener = {
            val now = Realm.gson.toJson(realmObject)
            if (now != last) trySend(realmObject)
            last = now
        }
        realm.addChangeListener(listener)
        awaitClose { realm.removeChangeListener(listener) }
    }
}
