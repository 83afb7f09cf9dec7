package com.lanvetor.SoundEditor.feature.editor.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.lanvetor.SoundEditor.utils.applyTimePattern

fun drawAmplitude(
    list: FloatArray,
    width: Int,
    height: Int,
    color: Int,
    bitmap: Bitmap?,
    currentDuration: Int,
    maxDuration: Int
): Bitmap = drawAmplitude(list.toList(), width, height, color, bitmap, currentDuration, maxDuration)

/**
 * Draws the peaks as a filled shape mirrored around the middle, the loudest peak reaching the
 * edges. The shape takes the share currentDuration / maxDuration of the width, so tracks of
 * different lengths line up on one time scale. The given bitmap is cleared and reused when it
 * has the size asked for.
 */
fun drawAmplitude(
    list: List<Float>,
    width: Int,
    height: Int,
    color: Int,
    bitmap: Bitmap?,
    currentDuration: Int,
    maxDuration: Int
): Bitmap {
    val canvasBitmap = bitmap?.takeIf { it.width == width && it.height == height && it.isMutable }
        ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    canvasBitmap.eraseColor(Color.TRANSPARENT)
    if (list.isEmpty() || maxDuration <= 0) return canvasBitmap

    val drawWidth = width.toFloat() * currentDuration / maxDuration
    val step = drawWidth / list.size
    val middle = height / 2f
    val scale = middle / (list.maxOrNull()?.takeIf { it > 0f } ?: 1f)

    // The upper edge runs left to right, the lower edge back, so one path closes the shape.
    val path = Path()
    path.moveTo(0f, middle)
    list.forEachIndexed { i, peak -> path.lineTo(i * step, middle - peak * scale) }
    path.lineTo(drawWidth, middle)
    for (i in list.indices.reversed()) path.lineTo(i * step, middle + list[i] * scale)
    path.close()

    val paint = Paint().apply {
        this.color = color
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
    }
    val canvas = Canvas(canvasBitmap)
    canvas.drawPath(path, paint)
    canvas.drawLine(0f, middle, drawWidth, middle, paint)
    return canvasBitmap
}

/**
 * Draws the time scale of durationMs over the width: a long tick with its mm:ss label at each
 * step, and a short tick halfway between. The step is the shortest of the listed ones that keeps
 * labels 48dp apart.
 */
fun drawTimeScale(durationMs: Int, context: Context, bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
    val canvasBitmap = bitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    canvasBitmap.eraseColor(Color.TRANSPARENT)
    if (durationMs <= 0) return canvasBitmap

    val pxPerMs = canvasBitmap.width.toFloat() / durationMs
    val minStepMs = pxFromDp(context.resources, 48f) / pxPerMs
    val stepMs = listOf(1, 2, 5, 10, 15, 30, 60, 120, 300, 600, 1800).map { it * 1000 }
        .firstOrNull { it >= minStepMs } ?: 3600_000

    val paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        strokeWidth = pxFromDp(context.resources, 1f)
        textSize = pxFromDp(context.resources, 10f)
    }
    val bottom = canvasBitmap.height.toFloat()
    val canvas = Canvas(canvasBitmap)
    for (ms in 0..durationMs step stepMs / 2) {
        val x = ms * pxPerMs
        if (ms % stepMs == 0) {
            canvas.drawLine(x, bottom / 2, x, bottom, paint)
            canvas.drawText(applyTimePattern(ms / 1000), x + paint.strokeWidth * 2, bottom / 2, paint)
        } else {
            canvas.drawLine(x, bottom * 3 / 4, x, bottom, paint)
        }
    }
    return canvasBitmap
}
