package com.lanvetor.SoundEditor.utils

object GetDatePatternByDay {
    /**
     * Formats a stored date as dd.MM HH:mm; the month arrives 0-based, as Calendar gives it, so
     * day 5, month 2, 15:07 -> "05.03 15:07".
     */
    operator fun invoke(day: Int, month: Int, hour: Int, minute: Int): String =
        "%02d.%02d %02d:%02d".format(day, month + 1, hour, minute)
}

/** The key of "sort by date": minutes since the start of the year, months counted as 31 days. */
fun dateForSort(day: Int, month: Int, hour: Int, minute: Int): Int = ((month * 31 + day) * 24 + hour) * 60 + minute
