/*
 * Builds a new PlayerPresenter on each call, around a repository that DataFactory provides for the
 * given context.
 */
package com.lanvetor.SoundEditor.feature.equalizer.player

import android.content.Context
import com.lanvetor.SoundEditor.data.DataFactory

class PlayerFactory {
    fun providePresenter(context: Context): PlayerPresenter {
        val repository = DataFactory().provideRepository(context)
        return PlayerPresenter(repository)
    }
}
