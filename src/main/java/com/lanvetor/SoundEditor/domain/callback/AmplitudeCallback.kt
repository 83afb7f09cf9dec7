/*
 * Contract through which a list of integer amplitude values reaches a listener.
 */
package com.lanvetor.SoundEditor.domain.callback

interface AmplitudeCallback {
    fun amplitudeResult(amplitudeList: List<Int>)
}
