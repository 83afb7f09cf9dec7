/*
 * Builds a new ProjectsPresenter on each call, giving it the app's data repository and the
 * ecosystem repository, both made from the given context.
 */
package com.lanvetor.SoundEditor.feature.projects.projects

import android.content.Context
import com.brimetor.ecosystem.di.EcosystemDependencyFactory
import com.lanvetor.SoundEditor.data.DataFactory

class ProjectsFactory {
    fun providePresenter(context: Context): ProjectsPresenter {
        return ProjectsPresenter(
            DataFactory().provideRepository(context),
            EcosystemDependencyFactory.provideEcosystemRepository(context)
        )
    }
}
