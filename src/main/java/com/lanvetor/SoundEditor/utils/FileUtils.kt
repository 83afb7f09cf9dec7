package com.lanvetor.SoundEditor.utils

import android.content.Context
import android.content.res.AssetManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Random

/**
 * Copies the asset named by this string to outputFileName in 1 KB chunks. Any exception is printed
 * and false returned, so callers can tell a missing or truncated copy.
 */
fun String.copyTo(outputFileName: String, assetManager: AssetManager): Boolean {
    try {
        assetManager.open(this).use { input ->
            FileOutputStream(outputFileName).use { output ->
                input.copyTo(output, 1024)
            }
        }
        return true
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

fun File.copyTo(file: File) {
    // use closes both streams even when the copy throws.
    FileInputStream(this).use { input ->
        FileOutputStream(file).use { output ->
            input.copyTo(output)
        }
    }
}

fun Context.getFileUrl(
    extension: String = ".wav"
): String {
    return "${filesDir.absolutePath}/${getAudioFileName(extension)}"
}

// The plain form that some callers use; JvmName keeps it apart on the JVM.
@JvmName("getFileUrlOf")
fun getFileUrl(context: Context, extension: String = ".wav") = context.getFileUrl(extension)

/**
 * For example, 03:15:42 with random 57 gives "AUDIO-03-15-4257.wav". The random part is not
 * padded, and hh is a 12-hour clock.
 */
private fun getAudioFileName(
    extension: String,
): String {
    val calendar: Calendar = Calendar.getInstance()
    val date: Date = calendar.time
    val dateFormat: SimpleDateFormat = SimpleDateFormat("hh-mm-ss")

    val random = Random().nextInt(100000000)

    return "AUDIO-${dateFormat.format(date)}${random}${extension}"
}

fun getFileUrlMp3(context: Context): String {
    return "${context.filesDir.absolutePath}/${getAudioFileName(".mp3")}"
}
