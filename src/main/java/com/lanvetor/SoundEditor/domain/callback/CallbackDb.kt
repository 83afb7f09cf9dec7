/*
 * SongRealm calls onSuccess after each of its write transactions commits.
 */
package com.lanvetor.SoundEditor.domain.callback

interface CallbackDb {
    fun onSuccess()
}
