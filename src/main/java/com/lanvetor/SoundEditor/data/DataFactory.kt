/*
 * Builds a new Repository on every call. It wires SharedPref over the private "preferences" file
 * with new ProjectRealm and SongRealm stores and a FunctionDataSource. Nothing is cached, so each
 * caller gets separate instances.
 */
package com.lanvetor.SoundEditor.data

import android.content.Context
import android.content.SharedPreferences

import com.lanvetor.SoundEditor.data.db.ProjectRealm
import com.lanvetor.SoundEditor.data.db.SongRealm
import com.lanvetor.SoundEditor.data.preferences.SharedPref
import com.lanvetor.SoundEditor.feature.editor.player.data.FunctionDataSource

class DataFactory {

    fun provideRepository(context: Context): Repository {

        // The file name differs from the ecosystem module's "ecosystem" file, so the two sets of
        // keys cannot collide.
        val preferences: SharedPreferences =
            context.getSharedPreferences(
                "preferences",
                Context.MODE_PRIVATE
            )
        val shared = SharedPref(preferences)
        val project = ProjectRealm()
        val song = SongRealm()
        val assets = FunctionDataSource()
        return Repository(
            shared = shared,
            projectRealm = project,
            songRealm = song,
            assets = assets
        )
    }

}
