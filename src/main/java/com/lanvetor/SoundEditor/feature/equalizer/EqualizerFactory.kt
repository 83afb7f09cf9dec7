/*
 * Builds an EqualizerPresenter by gathering its three dependencies from other factories.
 */
package com.lanvetor.SoundEditor.feature.equalizer

import android.content.Context

import com.example.superpoweredengine.di.SuperpoweredFactory
import com.brimetor.ecosystem.di.EcosystemDependencyFactory
import com.lanvetor.SoundEditor.data.DataFactory

class EqualizerFactory {

    /**
     * A new DataFactory is made on each call. The engine is read from SuperpoweredFactory.engine
     * rather than built from the context.
     */
    fun providePresenter(context: Context): EqualizerPresenter {
        val repository = DataFactory().provideRepository(context)
        val ecosystemRepository = EcosystemDependencyFactory.provideEcosystemRepository(context)
        val superpoweredEngine = SuperpoweredFactory.engine
        return EqualizerPresenter(repository, ecosystemRepository, superpoweredEngine)

    }

}
