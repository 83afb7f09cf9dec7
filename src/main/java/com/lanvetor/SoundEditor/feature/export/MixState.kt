/*
 * Mixing updates: a percent label while mixing runs, then End.
 */
package com.lanvetor.SoundEditor.feature.export

sealed class MixState {
    data class Progress(val progress: String) : MixState()
    object End : MixState()
}
