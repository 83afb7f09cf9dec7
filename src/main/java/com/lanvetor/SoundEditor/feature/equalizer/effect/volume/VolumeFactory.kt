package com.lanvetor.SoundEditor.feature.equalizer.effect.volume

import android.content.Context
import com.example.superpoweredengine.di.SuperpoweredFactory
import com.lanvetor.SoundEditor.data.DataFactory

/**
 * Wires a VolumePresenter to the five shared players and a repository. The presenter decides
 * whether all five players or only the selected track's player receive volume changes.
 */
class VolumeFactory {
    fun providePresenter(context: Context): VolumePresenter {
        val player0 = SuperpoweredFactory.getPlayer0()
        val player1 = SuperpoweredFactory.getPlayer1()
        val player2 = SuperpoweredFactory.getPlayer2()
        val player3 = SuperpoweredFactory.getPlayer3()
        val player4 = SuperpoweredFactory.getPlayer4()
        val repository = DataFactory().provideRepository(context)
        return VolumePresenter(
            player0,
            player1,
            player2,
            player3,
            player4,
            repository
        )
    }
}
