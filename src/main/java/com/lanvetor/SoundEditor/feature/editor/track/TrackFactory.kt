/*
 * Assembles a TrackViewModelFactory for one track. The string id is parsed to an int that picks
 * the player, and the factory also gets the app repository, the ecosystem repository built from
 * the context, and a new RecordHelper.
 */
package com.lanvetor.SoundEditor.feature.editor.track

import android.content.Context
import com.brimetor.ecosystem.di.EcosystemDependencyFactory
import com.lanvetor.SoundEditor.data.DataFactory
import com.lanvetor.SoundEditor.feature.editor.track.di.TrackViewModelFactory
import com.lanvetor.SoundEditor.utils.getPlayerById

class TrackFactory {

    fun provideViewModelFactory(
        inputId: String,
        context: Context
    ): TrackViewModelFactory {

        // parseInt throws NumberFormatException on a non-numeric id; the parsed value both selects
        // the player and goes to the view model.
        val id = Integer.parseInt(inputId)

        // Use the util to get the player instance
        val player = getPlayerById(id)

        // Grab the repository
        val dataFactory = DataFactory()
        val repository = dataFactory.provideRepository(context)

        val ecosystemRepository =
            EcosystemDependencyFactory.provideEcosystemRepository(context)

        // Return the ViewModel Factory
        return TrackViewModelFactory(
            id,
            player,
            repository,
            RecordHelper(),
            ecosystemRepository
        )
    }
}
