/*
 * Builds an EditorPresenter from the app data repository and the ecosystem repository. Both are
 * created from the given context.
 */
package com.lanvetor.SoundEditor.feature.editor

import android.content.Context
import com.brimetor.ecosystem.di.EcosystemDependencyFactory
import com.lanvetor.SoundEditor.data.DataFactory

class EditorFactory {

	fun providePresenter(context: Context): EditorPresenter {
		val repository = DataFactory().provideRepository(context)
		val ecosystemRepository = EcosystemDependencyFactory.provideEcosystemRepository(context)
		return EditorPresenter(repository, ecosystemRepository)
	}
}
