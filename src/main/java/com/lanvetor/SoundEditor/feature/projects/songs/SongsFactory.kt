/*
 * Builds a SongsPresenter by hand on each call. It takes the app repository from a new
 * DataFactory, the ecosystem repository from EcosystemDependencyFactory and the player from
 * SuperpoweredFactory.getPlayer0. It then passes them to the constructor in that order.
 */
package com.lanvetor.SoundEditor.feature.projects.songs

import android.content.Context
import com.example.superpoweredengine.MADPlayer
import com.example.superpoweredengine.di.SuperpoweredFactory
import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.di.EcosystemDependencyFactory
import com.lanvetor.SoundEditor.data.DataFactory
import com.lanvetor.SoundEditor.data.Repository

class SongsFactory {
    fun providePresenter(context: Context): SongsPresenter {
        val repository: Repository = DataFactory().provideRepository(context)
        val ecosystemRepository: EcosystemRepository = EcosystemDependencyFactory.provideEcosystemRepository(context)
        val player: MADPlayer = SuperpoweredFactory.getPlayer0()
        return SongsPresenter(repository, player, ecosystemRepository)
    }
}
