/*
 * Formats a count of seconds as zero-padded "mm:ss". Minutes are not capped at 59, so 3725 gives
 * "62:05".
 */
package com.lanvetor.SoundEditor.utils

object GetTimePatternBySeconds {
    operator fun invoke(inputSeconds: Int): String {
        val minuteFull = getMinuteBySeconds(inputSeconds)
        val secondsFull = getSeconds(inputSeconds)

        return "${minuteFull}:${secondsFull}"
    }

    private fun getMinuteBySeconds(inputSeconds: Int): String {
        val minute = inputSeconds / 60

        return if (minute < 10) "0${minute}" else minute.toString()
    }

    private fun getSeconds(inputSeconds: Int): String {
        val seconds = inputSeconds % 60

        return if (seconds < 10) "0${seconds}" else seconds.toString()
    }
}
