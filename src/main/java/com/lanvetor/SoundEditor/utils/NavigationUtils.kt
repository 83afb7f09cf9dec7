/*
 * Passes string results between navigation destinations through the SavedStateHandle of their back
 * stack entries. A child writes to the previous entry or to an entry chosen by id, and the
 * receiver reads its own entry's handle as LiveData.
 */
package com.lanvetor.SoundEditor.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.lanvetor.SoundEditor.R

/**
 * Returns null without writing when there is no previous back stack entry.
 */
fun Fragment.setResultToParentFragment(key: String, value: String): Unit? {
    return findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
}

/**
 * Returns LiveData for key on the current entry, or null when there is no current entry.
 */
fun Fragment.getResultFromFragment(key: String): MutableLiveData<String>? {
    return findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)
}

fun Fragment.setResultToParentFragmentById(
    key: String,
    value: String,
    parentId: Int = R.id.editorFragment
) {
    // getBackStackEntry throws IllegalArgumentException when parentId is not on the back stack, so
    // the default R.id.editorFragment must be present.
    findNavController().getBackStackEntry(parentId).savedStateHandle[key] = value
}

// The plain form that some callers use; JvmName keeps it apart on the JVM.
@JvmName("getResultFor")
fun getResultFromFragment(fragment: Fragment, key: String) = fragment.getResultFromFragment(key)
