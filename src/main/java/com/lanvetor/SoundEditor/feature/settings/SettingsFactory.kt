/*
 * Builds a SettingsPresenter from the app data repository and the ecosystem repository, both
 * obtained from the given context. Each call creates a new DataFactory and a new presenter.
 */
package com.lanvetor.SoundEditor.feature.settings

import android.content.Context
import com.brimetor.ecosystem.di.EcosystemDependencyFactory
import com.lanvetor.SoundEditor.data.DataFactory

class SettingsFactory {

    fun providePresenter(context: Context): SettingsPresenter {
        val repository = DataFactory().provideRepository(context)
        val ecosystemRepository = EcosystemDependencyFactory.provideEcosystemRepository(context)

        return SettingsPresenter(repository = repository, ecosystem = ecosystemRepository)
    }
}
