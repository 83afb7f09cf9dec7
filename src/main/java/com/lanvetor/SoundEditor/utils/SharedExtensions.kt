package com.lanvetor.SoundEditor.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Fragment.showToast(@StringRes id: Int) {
    // requireActivity throws if the fragment is not attached when this is called.
    Toast.makeText(requireActivity().applicationContext, resources.getString(id), Toast.LENGTH_SHORT).show()
}

// The plain form that some callers use; JvmName keeps it apart on the JVM.
@JvmName("showToastFor")
fun showToast(fragment: Fragment, @StringRes id: Int) = fragment.showToast(id)

/**
 * The string resource whose name is [name]; throws Resources.NotFoundException if there is none.
 */
fun Context.getStringByResName(name: String): String = getString(resources.getIdentifier(name, "string", packageName))
