/*
 * Formats a seconds count as zero-padded "mm:ss" through two Int extensions that give the same
 * output. For example, 59 gives "00:59", and 600 gives "10:00".
 */
package com.lanvetor.SoundEditor.utils

fun Int.toTimePattern(): String {
    return "${getMinuteBySeconds(this)}:${getSeconds(this)}"
}

fun Int.applyTimePattern(): String {
    return "${getMinuteBySeconds(this)}:${getSeconds(this)}"
}

private fun getMinuteBySeconds(seconds: Int): String {
    val minute = seconds / 60

    return if (minute < 10) "0$minute" else minute.toString()
}

private fun getSeconds(seconds: Int): String {
    val newSeconds = seconds % 60

    return if (newSeconds < 10) "0$newSeconds" else newSeconds.toString()
}

// The plain form that some callers use; JvmName keeps it apart on the JVM.
@JvmName("applyTimePatternOf")
fun applyTimePattern(seconds: Int) = seconds.applyTimePattern()

/**
 * Plain-function form of toTimePattern, named toTimePatternOf on the JVM.
 */
@JvmName("toTimePatternOf")
fun toTimePattern(seconds: Int) = seconds.toTimePattern()
