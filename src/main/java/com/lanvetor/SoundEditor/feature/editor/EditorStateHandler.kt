/*
 * Process-wide LiveData values that the editor screens share, kept across screens until
 * overwritten. Plain MutableLiveData fields replay their latest value to each new observer.
 */
package com.lanvetor.SoundEditor.feature.editor

import androidx.lifecycle.MutableLiveData
import com.lanvetor.SoundEditor.utils.SingleLiveEvent

object EditorStateHandler {

    val onSingleActiveById = MutableLiveData<Int>()
    val recordStateObserver: MutableLiveData<RecordState> = MutableLiveData<RecordState>()
    val isTrackLoaded: MutableLiveData<Boolean> =  MutableLiveData<Boolean>()
    val onSliderProgressChanged = MutableLiveData<Int>(0)
    val moveTimelineSliderToStart: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>()
    val onPlayerStopEvent: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>()
    val onClearTrackClickedEvent = MutableLiveData<Boolean>()
}
