package com.lanvetor.SoundEditor.feature.editor.track.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object PathUtil {

    /**
     * The file path of a picked audio. A file: uri gives its own path; any other uri is copied
     * into the cache under its display name, so the path is readable and keeps the extension.
     * An empty string when there is nothing to read.
     */
    fun getPath(context: Context, uri: Uri?): String {
        if (uri == null) return ""
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""

        val resolver = context.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
            ?: uri.lastPathSegment
            ?: return ""
        val file = File(context.cacheDir, name)
        resolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        } ?: return ""
        return file.absolutePath
    }
}
