/*
 * Builds a MainProjectsPresenter from the app repository and the ecosystem repository, each taken
 * from its own factory using the given context.
 */
package com.lanvetor.SoundEditor.feature.projects.main

import android.content.Context
import com.brimetor.ecosystem.data.EcosystemRepository
import com.brimetor.ecosystem.di.EcosystemDependencyFactory
import com.lanvetor.SoundEditor.data.DataFactory
import com.lanvetor.SoundEditor.data.Repository

class MainProjectsFactory {

    fun providePresenter(context: Context): MainProjectsPresenter {
        // A new DataFactory is made on each call, and each call returns a new presenter.
        val repository: Repository = DataFactory().provideRepository(context)
        val ecosystemRepository: EcosystemRepository =
            EcosystemDependencyFactory.provideEcosystemRepository(context)

        return MainProjectsPresenter(repository, ecosystemRepository)
    }
}
