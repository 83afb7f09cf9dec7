/*
 * Creates TimelineViewModel for ViewModelProvider and passes it the five players given to this
 * factory, so every view model one factory builds shares the same player references.
 */
package com.lanvetor.SoundEditor.feature.editor.timeline.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.superpoweredengine.MADPlayer
import com.lanvetor.SoundEditor.feature.editor.timeline.TimelineViewModel

@Suppress("UNCHECKED_CAST")
class TimelineViewModelFactory(
    private val player0: MADPlayer,
    private val player1: MADPlayer,
    private val player2: MADPlayer,
    private val player3: MADPlayer,
    private val player4: MADPlayer
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a requested supertype such as ViewModel itself; any other
        // class falls through to the exception.
        if (modelClass.isAssignableFrom(TimelineViewModel::class.java)) {
            return TimelineViewModel(
                player0,
                player1,
                player2,
                player3,
                player4
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
