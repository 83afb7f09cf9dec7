package com.lanvetor.SoundEditor.feature.equalizer.effect.equalizer

import com.lanvetor.SoundEditor.domain.entity.ui_entity.EqualizerBandUi

class BandsDataSource {

    /**
     * Ten bands in ascending frequency order, each starting at 0; the list position is the band's
     * index.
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

    /**
     * Every band starts at 0; only the label passed in differs.
     */
    private fun createBand(hertzValue: String) = EqualizerBandUi(0, hertzValue)
}
