@file:JvmName("BandsDataSourceKt")

package com.lanvetor.SoundEditor.feature.equalizer.effect.equalizer

/**
 * These are display labels, not numbers: from 1000 up they use a "k" suffix, e.g. "1k" for 1000.
 */
const val KEY_EQUALIZER_HERTZ_32 = "32"
const val KEY_EQUALIZER_HERTZ_64 = "64"
const val KEY_EQUALIZER_HERTZ_125 = "125"
const val KEY_EQUALIZER_HERTZ_250 = "250"
const val KEY_EQUALIZER_HERTZ_500 = "500"
const val KEY_EQUALIZER_HERTZ_1000 = "1k"
const val KEY_EQUALIZER_HERTZ_2000 = "2k"
const val KEY_EQUALIZER_HERTZ_4000 = "4k"
const val KEY_EQUALIZER_HERTZ_8000 = "8k"
const val KEY_EQUALIZER_HERTZ_16000 = "16k"
