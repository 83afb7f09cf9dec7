package com.lanvetor.audio_mixer.input

import android.content.Context
import android.net.Uri
import com.example.superpoweredengine.WavFile
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * An audio file to mix, given by its file URI (the headers would go with a remote one).
 */
class GeneralAudioInput(context: Context, private val uri: Uri, headers: Map<String, String>?) {
    /**
     * The file's audio, or null when it is not a 16-bit PCM WAV; throws when the file is missing.
     */
    @Throws(IOException::class)
    internal fun decode(): WavFile? {
        val path = uri.path
        if (path == null || !File(path).isFile) throw FileNotFoundException(uri.toString())
        return WavFile.read(path)
    }
}
