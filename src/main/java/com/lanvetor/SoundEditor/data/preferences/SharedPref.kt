/*
 * Persists three small values in the supplied SharedPreferences: the chosen project index, the
 * chosen song index and a flag for whether tracks were loaded.
 */
package com.lanvetor.SoundEditor.data.preferences

import android.content.SharedPreferences

private const val KEY_CLICKED_PROJECT_POSITION = "KEY_CLICKED_PROJECT_POSITION"
private const val TRACK_LOADED = "TRACK_LOADED"

class SharedPref(private var sharedPreferences: SharedPreferences) {

    fun setProjectPosition(position: Int) {

        val editor = sharedPreferences.edit()

        // apply writes in the background, but the value can already be read from this
        // SharedPreferences instance.
        editor?.putInt(KEY_CLICKED_PROJECT_POSITION, position)

        editor?.apply()

    }

    fun getProjectPosition(): Int {

        return try {

            // Yields -1 when no position has been stored, and the catch also turns any read
            // failure into -1.
            sharedPreferences.getInt(KEY_CLICKED_PROJECT_POSITION, -1)

        } catch (e: Exception) {

            -1

        }

    }

    fun setSongPosition(position: Int) {

        val editor = sharedPreferences.edit()

        editor.putInt("KEY_SONG_POSITION", position)

        editor.apply()

    }

    fun getSongPosition(): Int {


            // Returns -1 until setSongPosition has run, and has no catch, unlike
            // getProjectPosition.
            return sharedPreferences.getInt("KEY_SONG_POSITION", -1)


    }

    fun setTracksLoaded(isLoaded: Boolean) {

        val editor = sharedPreferences.edit()

        editor.putBoolean(TRACK_LOADED, isLoaded)

        editor.apply()

    }

    fun isTracksLoaded(): Boolean {

        // False until setTracksLoaded(true) has been called.
        return sharedPreferences.getBoolean(TRACK_LOADED, false)

    }

}
