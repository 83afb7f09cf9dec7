package com.lanvetor.SoundEditor.feature.editor.track.utils

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

// The plain form that some callers use; JvmName keeps it apart on the JVM.
@JvmName("isPermissionGrantedFor")
fun isPermissionGranted(fragment: Fragment, permission: String) = fragment.isPermissionGranted(permission)
