/*
 * Treats the five players from SuperpoweredFactory as one group. Commands such as pause, stop,
 * seek and play go to all five in index order. Position and duration come from the longest player.
 * getPlayerById and loadTrackToPlayerById map the indices 0 to 4 to the same players, so an index
 * means the same track slot in both.
 */
package com.lanvetor.SoundEditor.utils

import com.example.superpoweredengine.MADPlayer
import com.example.superpoweredengine.di.SuperpoweredFactory

/**
 * Property views that recompute on every read by calling the functions below.
 */
@get:JvmName("maxPlayerProgressProperty") val maxPlayerProgress: Int get() = getMaxPlayerProgress()
@get:JvmName("maxPlayerDurationProperty") val maxPlayerDuration: Int get() = getMaxPlayerDuration()

/**
 * Returns the furthest position among the five players.
 */
fun getMaxPlayerProgress(): Int {
    val progress0 = SuperpoweredFactory.player0.positionMs.toInt()
    val progress1 = SuperpoweredFactory.player1.positionMs.toInt()
    val progress2 = SuperpoweredFactory.player2.positionMs.toInt()
    val progress3 = SuperpoweredFactory.player3.positionMs.toInt()
    val progress4 = SuperpoweredFactory.player4.positionMs.toInt()

    // Each branch tests whether one value is at least as large as all four others. The first
    // branch that passes returns the maximum. For example, with 1200, 3000, 0, 3000 and 500,
    // branch 0 fails and branch 1 returns 3000. With ties, the value returned is the same
    // whichever branch wins.
    return when {
        progress0 >= progress1 && progress0 >= progress2 && progress0 >= progress3 && progress0 >= progress4 -> progress0
        progress1 >= progress0 && progress1 >= progress2 && progress1 >= progress3 && progress1 >= progress4 -> progress1
        progress2 >= progress0 && progress2 >= progress1 && progress2 >= progress3 && progress2 >= progress4 -> progress2
        progress3 >= progress0 && progress3 >= progress1 && progress3 >= progress2 && progress3 >= progress4 -> progress3
        progress4 >= progress0 && progress4 >= progress1 && progress4 >= progress2 && progress4 >= progress3 -> progress4
        else -> 0
    }
}

/**
 * Returns the longest duration among the five players, chosen with the same when chain as
 * getMaxPlayerProgress.
 */
fun getMaxPlayerDuration(): Int {
    val duration0 = SuperpoweredFactory.player0.durationMs.toInt()
    val duration1 = SuperpoweredFactory.player1.durationMs.toInt()
    val duration2 = SuperpoweredFactory.player2.durationMs.toInt()
    val duration3 = SuperpoweredFactory.player3.durationMs.toInt()
    val duration4 = SuperpoweredFactory.player4.durationMs.toInt()

    return when {
        duration0 >= duration1 && duration0 >= duration2 && duration0 >= duration3 && duration0 >= duration4 -> duration0
        duration1 >= duration0 && duration1 >= duration2 && duration1 >= duration3 && duration1 >= duration4 -> duration1
        duration2 >= duration0 && duration2 >= duration1 && duration2 >= duration3 && duration2 >= duration4 -> duration2
        duration3 >= duration0 && duration3 >= duration1 && duration3 >= duration2 && duration3 >= duration4 -> duration3
        duration4 >= duration0 && duration4 >= duration1 && duration4 >= duration2 && duration4 >= duration3 -> duration4
        else -> 0
    }
}

fun pauseAllPlayers() {
    SuperpoweredFactory.player0.pause()
    SuperpoweredFactory.player1.pause()
    SuperpoweredFactory.player2.pause()
    SuperpoweredFactory.player3.pause()
    SuperpoweredFactory.player4.pause()
}

/**
 * Pauses all five players first, then moves each one back to 0.0.
 */
fun stopAllPlayers() {
    pauseAllPlayers()

    SuperpoweredFactory.player0.setPosition(0.0, true, false)
    SuperpoweredFactory.player1.setPosition(0.0, true, false)
    SuperpoweredFactory.player2.setPosition(0.0, true, false)
    SuperpoweredFactory.player3.setPosition(0.0, true, false)
    SuperpoweredFactory.player4.setPosition(0.0, true, false)
}

/**
 * Passes progress unchanged to each player, so every player gets the same value even when tracks
 * differ in length.
 */
fun setPositionToAllPlayers(progress: Double) {
    SuperpoweredFactory.player0.setPosition(progress, false, false)
    SuperpoweredFactory.player1.setPosition(progress, false, false)
    SuperpoweredFactory.player2.setPosition(progress, false, false)
    SuperpoweredFactory.player3.setPosition(progress, false, false)
    SuperpoweredFactory.player4.setPosition(progress, false, false)
}

/**
 * Returns true when at least one of the five players is playing.
 */
fun isPlayersPlaying(): Boolean {
    val isPlayingList = listOf(
        SuperpoweredFactory.player0.isPlaying,
        SuperpoweredFactory.player1.isPlaying,
        SuperpoweredFactory.player2.isPlaying,
        SuperpoweredFactory.player3.isPlaying,
        SuperpoweredFactory.player4.isPlaying,
    )

    return isPlayingList.any { isPlaying -> isPlaying }
}

fun playAllPlayers() {
    SuperpoweredFactory.player0.play(false)
    SuperpoweredFactory.player1.play(false)
    SuperpoweredFactory.player2.play(false)
    SuperpoweredFactory.player3.play(false)
    SuperpoweredFactory.player4.play(false)
}

/**
 * Loads path into the player at index id. Any id outside 0 to 4 throws before any player is
 * touched.
 */
fun loadTrackToPlayerById(id: Int, path: String) {
    when (id) {
        0 -> SuperpoweredFactory.player0.load(path, 0, 0, false)
        1 -> SuperpoweredFactory.player1.load(path, 0, 0, false)
        2 -> SuperpoweredFactory.player2.load(path, 0, 0, false)
        3 -> SuperpoweredFactory.player3.load(path, 0, 0, false)
        4 -> SuperpoweredFactory.player4.load(path, 0, 0, false)
        else -> throw IndexOutOfBoundsException("Id must be >=0 and <= 4")
    }
}

/**
 * Returns the same player objects that loadTrackToPlayerById loads. Any id outside 0 to 4 throws
 * IndexOutOfBoundsException.
 */
fun getPlayerById(id: Int): MADPlayer {
    return when (id) {
        0 -> SuperpoweredFactory.player0
        1 -> SuperpoweredFactory.player1
        2 -> SuperpoweredFactory.player2
        3 -> SuperpoweredFactory.player3
        4 -> SuperpoweredFactory.player4
        else -> throw IndexOutOfBoundsException("Id must be >=0 and <= 4")
    }
}
