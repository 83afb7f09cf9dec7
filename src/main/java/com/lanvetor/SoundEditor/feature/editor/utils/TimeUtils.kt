package com.lanvetor.SoundEditor.feature.editor.utils

/**
 * mm:ss of a time in milliseconds, e.g. 65400 -> "01:05".
 */
fun applyTimePattern(ms: Int): String = com.lanvetor.SoundEditor.utils.applyTimePattern(ms / 1000)
