/*
 * Wraps one MediaRecorder that records the microphone to AAC in an MPEG-4 container, and builds
 * output paths in the app's cache or files directory. startRecording creates and starts the
 * recorder, getMaxAmplitude polls it while it runs, and stopRecording ends and drops it. The
 * nullable field is the state these calls share, so calls made before a start or after a stop act
 * on nothing.
 */
package com.lanvetor.SoundEditor.feature.editor.track

import android.content.Context
import android.media.MediaRecorder
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.UUID

class RecordHelper()
{
    private var mediaRecorder: MediaRecorder? = null

    fun startRecording(path:String): Boolean {
        mediaRecorder = MediaRecorder()
        // The setters run in MediaRecorder's required order: source, then output format, then
        // encoder; setting the encoder before the format throws IllegalStateException.
        mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecorder?.setAudioSamplingRate(48000)
        mediaRecorder?.setAudioEncodingBitRate(48000)

        mediaRecorder?.setOutputFile(path)

        // Errors are printed and the recorder released; false tells the caller nothing records.
        try {
            mediaRecorder?.prepare()
            mediaRecorder?.start()
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        mediaRecorder?.release()
        mediaRecorder = null
        return false
    }

    /**
     * False when no audio was recorded, as when stop comes right after start; the recorder is
     * released either way.
     */
    fun stopRecording(): Boolean {
        val isRecorded = try {
            mediaRecorder?.stop()
            true
        } catch (e: RuntimeException) {
            e.printStackTrace()
            false
        }
        mediaRecorder?.reset()
        mediaRecorder?.release()
        mediaRecorder = null
        return isRecorded
    }

    fun getMaxAmplitude(): Int {
        // Gives 0 when no recorder exists; MediaRecorder reports the peak since the previous call,
        // so each poll starts a new window.
        return mediaRecorder?.maxAmplitude ?: 0
    }

    fun getFile(context: Context):File{
        // A random UUID keeps names distinct, e.g. <cache>/<uuid>recFile.mp3; only the path is
        // built, no file is created.
        val filePath = "${context.cacheDir}/"+ UUID.randomUUID().toString() + "recFile"+".mp3"
        return  File(filePath)
    }
    fun getRecordPath(context: Context, extension: String = ".wav"): String {
        return context.filesDir.absolutePath + "/" + getFileName(extension)
    }

    private fun getFileName(extension: String): String {
        val cal = Calendar.getInstance()
        val mDate = cal.time

        return "RECORD-" + SimpleDateFormat("yyyy-MM-dd'-'HH:mm:ss").format(mDate) + extension
    }
}
