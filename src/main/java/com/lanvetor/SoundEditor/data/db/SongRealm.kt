/*
 * Stores and reads song records in the default Realm, addressing each record by its index in an
 * unfiltered, unsorted query of all songs. Reads run synchronously on the instance held by this
 * object; writes run as asynchronous transactions. The caller's onSuccess runs only after a
 * transaction commits, so work that depends on the write should wait for it.
 */
package com.lanvetor.SoundEditor.data.db

import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.db_entity.SongDbEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.SongUiEntity

import io.realm.Realm

class SongRealm {

    /**
     * Opened once when the object is built and shared by every read and by each transaction it
     * starts.
     */
    private val realm: Realm = Realm.getDefaultInstance()

    fun getListSongs(): List<SongDbEntity> {

        return realm.where(SongDbEntity::class.java).findAll()

    }

    fun getSongByPosition(position: Int): SongDbEntity? {

        // The position must lie within the current number of stored songs.
        return realm.where(SongDbEntity::class.java).findAll()[position]

    }

    fun saveSong(inputSong: SongUiEntity, callback: CallbackDb) {

        realm.executeTransactionAsync(Realm.Transaction {

            // The new managed object exists only inside this background transaction, and the
            // fields set below are committed together.
            val songDbEntity = it.createObject(SongDbEntity::class.java)


            songDbEntity.name = inputSong.name
            songDbEntity.songPath = inputSong.songPath
            songDbEntity.day = inputSong.day
            songDbEntity.month = inputSong.month
            songDbEntity.hour = inputSong.hour
            songDbEntity.minute = inputSong.minute
            // The UI entity's lengthForSort value is what ends up stored as lengthSeconds.
            songDbEntity.lengthSeconds = inputSong.lengthForSort

        }, Realm.Transaction.OnSuccess {

            callback.onSuccess()

        }, Realm.Transaction.OnError {

        })

    }

    fun saveSongByPosition(inputSong: SongUiEntity, position: Int, callback: CallbackDb) {

        realm.executeTransactionAsync(Realm.Transaction {

            // Only name and songPath are rewritten, while the date, time and length fields keep
            // their stored values.
            val songDbEntity = it.where(SongDbEntity::class.java).findAll().get(position)

            songDbEntity?.name = inputSong.name
            songDbEntity?.songPath = inputSong.songPath

        }, Realm.Transaction.OnSuccess {

            callback.onSuccess()

        }, Realm.Transaction.OnError {

        })

    }

    fun deleteSongByPosition(position: Int, callback: CallbackDb) {

        realm.executeTransactionAsync(Realm.Transaction {

            // Removes the record at the given index, so records after it move down one place in
            // later queries.
            it.where(SongDbEntity::class.java).findAll()[position]?.deleteFromRealm()

        }, Realm.Transaction.OnSuccess {

            callback.onSuccess()

        }, Realm.Transaction.OnError {

        })

    }

}
