package com.lanvetor.SoundEditor

import android.app.Application

import io.realm.Realm

/**
 * The program's start (named in the manifest): opens the database before any screen reads it.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Realm.init(this)
    }
}
