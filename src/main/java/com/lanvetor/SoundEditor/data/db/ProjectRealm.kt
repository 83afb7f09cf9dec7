/*
 * Reads, creates, updates and deletes stored projects through one default Realm instance,
 * addressing each project by its index in an unsorted query over all ProjectDbEntity records.
 * Reads run synchronously on the calling thread. Writes go through executeTransactionAsync, which
 * runs the block on a background Realm passed in as r and then reports success through a callback
 * or lambda. Inside each transaction, the songs from the UI entity are copied into newly created
 * ProjectSongDbEntity objects. The OnError handlers are empty except in the name update, which
 * prints the stack trace.
 */
package com.lanvetor.SoundEditor.data.db

import android.util.Log
import com.lanvetor.SoundEditor.domain.callback.CallbackDb
import com.lanvetor.SoundEditor.domain.entity.db_entity.ProjectDbEntity
import com.lanvetor.SoundEditor.domain.entity.db_entity.ProjectSongDbEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectSongUiEntity
import com.lanvetor.SoundEditor.domain.entity.ui_entity.ProjectUiEntity
import io.realm.Realm
import io.realm.RealmList
import io.realm.kotlin.toFlow
import kotlinx.coroutines.flow.Flow
import java.io.File

class ProjectRealm {

    /**
     * Opened once at construction; a Realm instance is tied to the thread that opened it, so the
     * synchronous reads below must run on that thread.
     */
    private val realm: Realm = Realm.getDefaultInstance()

    /**
     * Returns the live RealmResults, which keep updating as records are added or removed.
     */
    fun getListProjects(): List<ProjectDbEntity> {
        return realm
            .where(ProjectDbEntity::class.java)
            .findAll()
    }

    /**
     * An out-of-range position makes get throw instead of returning null.
     */
    fun getProjectByPosition(position: Int): ProjectDbEntity? {
        return realm
            .where(ProjectDbEntity::class.java)
            .findAll()
            .get(position)
    }

    /**
     * toFlow on the found object emits it again each time that record changes.
     */
    fun observeToProjectByPosition(position: Int): Flow<ProjectDbEntity?> {
        return realm
            .where(ProjectDbEntity::class.java)
            .findAll()
            .get(position)
            .toFlow()
    }

    /**
     * Always creates a new record and never looks up an existing one, so calling it twice stores
     * two projects.
     */
    fun saveProject(inputProject: ProjectUiEntity, callback: CallbackDb) {
        realm.executeTransactionAsync(Realm.Transaction { r ->

            val maybeProjectDb = r.createObject(ProjectDbEntity::class.java)

            maybeProjectDb.name = inputProject.name
            maybeProjectDb.lengthSeconds = inputProject.lengthSeconds
            maybeProjectDb.weight = inputProject.weight
            maybeProjectDb.day = inputProject.day
            maybeProjectDb.month = inputProject.month
            maybeProjectDb.hour = inputProject.hour
            maybeProjectDb.minute = inputProject.minute

            maybeProjectDb.songs.clear()

            // Each song becomes a managed object in the same transaction, so the songs and the
            // project commit together.
            for (i in inputProject.listSongs.indices) {
                val songDb = r.createObject(ProjectSongDbEntity::class.java)

                songDb.title = inputProject.listSongs[i].title
                songDb.viewType = inputProject.listSongs[i].viewType
                songDb.songEffectUrl = inputProject.listSongs[i].songEffectUrl

                maybeProjectDb.songs.add(songDb)
            }
        }, Realm.Transaction.OnSuccess {
            // Runs only after the commit succeeds, on the thread that started the transaction.
            callback.onSuccess()
        }, Realm.Transaction.OnError {
        })
    }

    fun saveProjectByPosition(inputProject: ProjectUiEntity, position: Int, callback: CallbackDb) {
        // The lookup runs against the background Realm r, so position is resolved in that Realm's
        // snapshot at write time.
        realm.executeTransactionAsync(Realm.Transaction { r ->

            val maybeProjectDb: ProjectDbEntity? = r
                .where(ProjectDbEntity::class.java)
                .findAll()
                .get(position)

            if (maybeProjectDb != null) {
                maybeProjectDb.name = inputProject.name
            }
            if (maybeProjectDb != null) {
                maybeProjectDb.lengthSeconds = inputProject.lengthSeconds
            }
            if (maybeProjectDb != null) {
                maybeProjectDb.weight = inputProject.weight
            }
            if (maybeProjectDb != null) {
                maybeProjectDb.day = inputProject.day
            }
            if (maybeProjectDb != null) {
                maybeProjectDb.month = inputProject.month
            }
            if (maybeProjectDb != null) {
                maybeProjectDb.hour = inputProject.hour
            }
            if (maybeProjectDb != null) {
                maybeProjectDb.minute = inputProject.minute
            }
            if (maybeProjectDb != null) {
                // Clearing removes only the references; the old song objects stay in the database.
                maybeProjectDb.songs?.clear()
            }

            for (i in inputProject.listSongs.indices) {
                val songDb = r.createObject(ProjectSongDbEntity::class.java)

                songDb.title = inputProject.listSongs[i].title
                songDb.viewType = inputProject.listSongs[i].viewType
                songDb.songEffectUrl = inputProject.listSongs[i].songEffectUrl

                if (maybeProjectDb != null) {
                    maybeProjectDb.songs?.add(songDb)
                }
            }
        }, Realm.Transaction.OnSuccess {
            callback.onSuccess()
        }, Realm.Transaction.OnError {
        })
    }

    fun deleteProjectByPosition(position: Int, callback: CallbackDb) {
        realm.executeTransactionAsync(Realm.Transaction { r ->

            val maybeProjectDb: ProjectDbEntity? = r
                .where(ProjectDbEntity::class.java)
                .findAll()
                .get(position)

            try {
                // If songs is null, the !! throws NullPointerException, the catch absorbs it, and
                // the record is still deleted.
                for (i in maybeProjectDb?.songs?.indices!!) {
                    File(maybeProjectDb.songs[i]?.songEffectUrl ?: "")
                        .delete()
                }
            } catch (e: Exception) {
                // Song files that cannot be removed are ignored
            }

            // Deleting the project does not cascade, so its ProjectSongDbEntity objects remain
            // stored.
            maybeProjectDb?.deleteFromRealm()
        }, Realm.Transaction.OnSuccess {
            callback.onSuccess()
        }, Realm.Transaction.OnError {
        })
    }

    /**
     * Sets the project length and replaces the song at index trackId with a new object built from
     * track, keeping every other entry. For example, with songs [s0, s1, s2] and trackId 1, the
     * result is [s0, new, s2]. A trackId outside 0 until size leaves the same songs in a rebuilt
     * list. A null track gives an empty title and URL and viewType 0.
     */
    fun saveTrackAndDurationByIdAndProjectId(
        track: ProjectSongUiEntity?,
        projectDuration: Int,
        trackId: Int,
        projectPosition: Int,
        onSuccess: () -> Unit
    ) {
        realm.executeTransactionAsync(Realm.Transaction { r ->

            val maybeProjectDb: ProjectDbEntity? = r
                .where(ProjectDbEntity::class.java)
                .findAll()
                .get(projectPosition)

            if (maybeProjectDb != null) {
                maybeProjectDb.lengthSeconds = projectDuration

                // An unmanaged list collects the result so the stored list is not modified while
                // it is being read.
                val maybeList = RealmList<ProjectSongDbEntity>()
                for (i in 0 until maybeProjectDb.songs.size) {
                    if (i == trackId) {
                        val songDb = r.createObject(ProjectSongDbEntity::class.java)

                        songDb.title = track?.title ?: ""
                        songDb.viewType = track?.viewType ?: 0
                        songDb.songEffectUrl = track?.songEffectUrl ?: ""

                        maybeList.add(songDb)

                        Log.d("EE", "songDb.songEffectUrl = ${songDb.songEffectUrl}")
                    } else {
                        maybeList.add(maybeProjectDb.songs[i])
                    }
                }

                // Assigning the list to the managed field copies its references into the stored
                // list.
                maybeProjectDb.songs = maybeList
            }
        }, Realm.Transaction.OnSuccess {
            onSuccess()
        }, Realm.Transaction.OnError {
        })
    }

    /**
     * Takes no callback, so the caller cannot tell when the name has been written; the outcome
     * goes only to standard output.
     */
    fun saveProjectNameByPosition(name: String?, projectPosition: Int) {
        realm.executeTransactionAsync(Realm.Transaction { r ->

            val maybeProjectDb: ProjectDbEntity? = r
                .where(ProjectDbEntity::class.java)
                .findAll()
                .get(projectPosition)

            if (maybeProjectDb != null) {
                maybeProjectDb.name = name
            }

        }, Realm.Transaction.OnSuccess {
            print("Success saveProjectNameByPosition")
        }, Realm.Transaction.OnError {
            it.printStackTrace()
        })
    }

}
