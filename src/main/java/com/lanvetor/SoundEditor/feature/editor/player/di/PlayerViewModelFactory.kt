/*
 * Lets a ViewModelProvider build PlayerViewModel, handing it the five MADPlayer instances this
 * factory was constructed with, in the same order.
 */
package com.lanvetor.SoundEditor.feature.editor.player.di

import android.os.Build

import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.superpoweredengine.MADPlayer
import com.lanvetor.SoundEditor.feature.editor.player.PlayerViewModel

@RequiresApi(Build.VERSION_CODES.O)
class PlayerViewModelFactory(
	private val player0: MADPlayer,
	private val player1: MADPlayer,
	private val player2: MADPlayer,
	private val player3: MADPlayer,
	private val player4: MADPlayer
	) : ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// Accepts requests for PlayerViewModel or any of its supertypes. Any other class makes
		// create throw IllegalArgumentException.
		return if (modelClass.isAssignableFrom(PlayerViewModel::class.java)) {
			PlayerViewModel(player0, player1, player2, player3, player4) as T
		} else {
			throw IllegalArgumentException("Unknown ViewModel class")
		}
	}
}
