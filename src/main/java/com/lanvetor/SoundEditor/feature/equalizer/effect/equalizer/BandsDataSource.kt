/*
 * Supplies a fixed list of ten equalizer bands, labelled from 32 Hz up to 16 kHz, each built by
 * createBand with 0 as its first argument.
 */
package com.lanvetor.SoundEditor.feature.equalizer.effect.equalizer

import com.lanvetor.SoundEditor.domain.entity.ui_entity.EqualizerBandUi

const val KEY_EQUALIZER_HERTZ_32 = "32"
const val KEY_EQUALIZER_HERTZ_64 = "64"
const val KEY_EQUALIZER_HERTZ_125 = "125"
const val KEY_EQUALIZER_HERTZ_250 = "250"
const val KEY_EQUALIZER_HERTZ_500 = "500"
/**
 * From 1000 Hz upward the labels use a k suffix, so 1000 becomes "1k" and 16000 becomes "16k".
 */
const val KEY_EQUALIZER_HERTZ_1000 = "1k"
const val KEY_EQUALIZER_HERTZ_2000 = "2k"
const val KEY_EQUALIZER_HERTZ_4000 = "4k"
const val KEY_EQUALIZER_HERTZ_8000 = "8k"
const val KEY_EQUALIZER_HERTZ_16000 = "16k"

class BandsDataSource {

    /**
     * Returns a new list on each call, in rising frequency order.
     */
    fun fetchBandsList() = listOf(
        createBand(KEY_EQUALIZER_HERTZ_32),
        createBand(KEY_EQUALIZER_HERTZ_64),
        createBand(KEY_EQUALIZER_HERTZ_125),
        createBand(KEY_EQUALIZER_HERTZ_250),
        createBand(KEY_EQUALIZER_HERTZ_500),
        createBand(KEY_EQUALIZER_HERTZ_1000),
        createBand(KEY_EQUALIZER_HERTZ_2000),
        createBand(KEY_EQUALIZER_HERTZ_4000),
        createBand(KEY_EQUALIZER_HERTZ_8000),
        createBand(KEY_EQUALIZER_HERTZ_16000)
    )

    private fun createBand(hertzValue: String) = EqualizerBandUi(0, hertzValue)
}
