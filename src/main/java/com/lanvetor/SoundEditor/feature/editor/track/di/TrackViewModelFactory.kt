/*
 * Builds a TrackViewModel for one id from the injected player, repository, record helper and
 * ecosystem repository, for use with ViewModelProvider; any other requested class is rejected with
 * IllegalArgumentException.
 */
package com.lanvetor.SoundEditor.feature.editor.track.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.superpoweredengine.MADPlayer
import com.brimetor.ecosystem.data.EcosystemRepository
import com.lanvetor.SoundEditor.data.Repository
import com.lanvetor.SoundEditor.feature.editor.track.RecordHelper
import com.lanvetor.SoundEditor.feature.editor.track.TrackViewModel

class TrackViewModelFactory(
    private val id: Int,
    private val player: MADPlayer,
    private val repository: Repository,
    private val recordHelper: RecordHelper,
    private val ecosystem: EcosystemRepository,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast below rests on this check, which accepts TrackViewModel or any of its
        // supertypes.
        if (modelClass.isAssignableFrom(TrackViewModel::class.java)) {
            return TrackViewModel(id, player, repository, recordHelper, ecosystem) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
