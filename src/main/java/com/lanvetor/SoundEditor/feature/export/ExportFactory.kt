/*
 * Builds an ExportPresenter from the given context. The presenter gets a repository made through a
 * new DataFactory and an ecosystem repository from EcosystemDependencyFactory. Each call returns a
 * new presenter.
 */
package com.lanvetor.SoundEditor.feature.export

import android.content.Context
import com.brimetor.ecosystem.di.EcosystemDependencyFactory
import com.lanvetor.SoundEditor.data.DataFactory

class ExportFactory {
    fun providePresenter(context: Context): ExportPresenter {
        val repository = DataFactory().provideRepository(context)
        val ecosystemRepository = EcosystemDependencyFactory.provideEcosystemRepository(context)
        return ExportPresenter(
            repository,
            ecosystemRepository,
        )
    }
}
