/*
 * Builds the timeline view-model factory by handing it the five shared player instances held by
 * SuperpoweredFactory, in order zero to four.
 */
package com.lanvetor.SoundEditor.feature.editor.timeline.di

import com.example.superpoweredengine.di.SuperpoweredFactory

class TimelineFactory {
    fun provideViewModelFactory(): TimelineViewModelFactory = TimelineViewModelFactory(
        player0 = SuperpoweredFactory.player0,
        player1 = SuperpoweredFactory.player1,
        player2 = SuperpoweredFactory.player2,
        player3 = SuperpoweredFactory.player3,
        player4 = SuperpoweredFactory.player4
    )
}
