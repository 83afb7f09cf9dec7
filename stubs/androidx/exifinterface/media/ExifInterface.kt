package androidx.exifinterface.media

import java.io.InputStream

/**
 * Stand-in for androidx.exifinterface (which no registry here serves), with the members Glide
 * calls to read an image's orientation; the platform's ExifInterface does the reading.
 */
class ExifInterface(inputStream: InputStream) {

    private val exif = android.media.ExifInterface(inputStream)

    fun getAttributeInt(tag: String, defaultValue: Int): Int = exif.getAttributeInt(tag, defaultValue)
}
