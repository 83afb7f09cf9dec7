package com.lanvetor.SoundEditor.presentation.editor

import com.lanvetor.SoundEditor.domain.trim.CheapSoundFile

// progress listener used when trimming a song
object TrimProgressListener : CheapSoundFile.ProgressListener {
    /**
     * Ignores the progress value and always answers true.
     */
    override fun reportProgress(progress: Double): Boolean {
        return true
    }
}
