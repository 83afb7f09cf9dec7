/*
 * Closed set of panels; onItemEffectClicked maps positions 0–6 to Equalizer, Compressor, Echo,
 * HighPass, Flanger, LowShelf and Volume.
 */
package com.lanvetor.SoundEditor.feature.equalizer

sealed class NavigationState {
    object Equalizer : NavigationState()

    object LowShelf : NavigationState()

    object Echo : NavigationState()

    object Flanger : NavigationState()

    object HighPass : NavigationState()

    object Compressor : NavigationState()

    object Volume : NavigationState()
}
