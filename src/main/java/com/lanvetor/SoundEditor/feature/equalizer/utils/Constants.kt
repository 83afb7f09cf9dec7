/*
 * Integer identifiers for the equalizer's audio effects, numbered one through six.
 */
package com.lanvetor.SoundEditor.feature.equalizer.utils

const val COMPRESSOR_ID = 1
const val ECHO_ID = 2
const val FILTER_ID = 3
const val FLANGER_ID = 4
const val REVERB_ID = 5
const val VOLUME_ID = 6
