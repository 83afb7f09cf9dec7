/*
 * Builds the PlayerViewModelFactory from the five MADPlayer instances held by SuperpoweredFactory,
 * passed in order from player0 to player4.
 */
package com.lanvetor.SoundEditor.feature.editor.player.di

import android.os.Build

import androidx.annotation.RequiresApi

import com.example.superpoweredengine.di.SuperpoweredFactory

@RequiresApi(Build.VERSION_CODES.O)
class PlayerFactory {
	fun provideViewModelFactory(): PlayerViewModelFactory {
		return PlayerViewModelFactory(
			SuperpoweredFactory.player0,
			SuperpoweredFactory.player1,
			SuperpoweredFactory.player2,
			SuperpoweredFactory.player3,
			SuperpoweredFactory.player4
		)
	}
}
