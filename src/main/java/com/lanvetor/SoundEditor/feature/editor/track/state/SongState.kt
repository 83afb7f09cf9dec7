/*
 * A track slot is either Empty, carrying recording flags and elapsed time, or Content, holding
 * single, mute and record flags, volume and title; each variant has a default factory.
 */
package com.lanvetor.SoundEditor.feature.editor.track.state

sealed class SongState {

    data class Empty(
        val isRecordActive: Boolean,
        val recordingTime: String,
        val recordingTimeMs: Int,
        val isTrackSelected: Boolean,
        val isRecording: Boolean = false,
    ) : SongState() {

        companion object {
            /**
             * Default empty slot has no flags set, blank time text and zero milliseconds.
             */
            fun newEmptyTrack(): Empty {
                return Empty(isRecordActive = false, recordingTime = "", recordingTimeMs = 0, isTrackSelected = false)
            }
        }
    }

    data class Content(
        val isSingleActive: Boolean,
        val isMuteActive: Boolean,
        val isRecordActive: Boolean,
        val isVolumeVisible: Boolean,
        val volumeProgress: Int,
        val trackTitle : String
    ) : SongState() {

        companion object {
            /**
             * Starts at volume 100 with volume hidden, every flag off and a blank title.
             */
            fun newTrack(): Content {
                return Content(
                    isSingleActive = false, isMuteActive = false,
                    isRecordActive = false, isVolumeVisible = false,
                    volumeProgress = 100, trackTitle = ""
                )
            }
        }
    }
}
