/*
 * Passes the conversion on to DpConverter in the shared utils package unchanged.
 */
package com.lanvetor.SoundEditor.feature.editor.utils

import android.content.res.Resources

import com.lanvetor.SoundEditor.utils.DpConverter

fun pxFromDp(resources: Resources, dp: Float): Float = DpConverter.pxFromDp(resources, dp)
