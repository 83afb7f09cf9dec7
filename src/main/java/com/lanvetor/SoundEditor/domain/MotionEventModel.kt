/*
 * Turns touch events into a transformation matrix: one finger drags the image and two fingers
 * pinch-scale it along the x axis about the origin. The caller passes each event with a matrix to
 * onTouchImage. The first call only adopts that matrix, and each later move rebuilds the working
 * matrix from the copy saved when the gesture began. Every result must pass an x-translation
 * limit, or the last accepted matrix comes back instead.
 */
package com.lanvetor.SoundEditor.domain

import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import kotlin.math.sqrt

class MotionEventModel {

    private var none = 0
    /**
     * Last matrix that passed the translation limit; it starts as identity, so a rejected first
     * result resets to it.
     */
    private var previousMatrix = Matrix()
    private var matrix = Matrix()
    /**
     * Snapshot taken at gesture start; moves apply to it afresh, so offsets and scales never
     * accumulate between move events.
     */
    private var savedMatrix = Matrix()

    private var isFirstTouch = true

    private val drag = 1
    private val zoom = 2
    private var mode = none

    private var start = PointF()
    private var mid = PointF()
    private var oldDist = 1f

    fun onTouchImage(event: MotionEvent, m: Matrix): Matrix {
        // The first event of any kind only seeds both matrices and returns the input untouched.
        if (isFirstTouch) {
            isFirstTouch = false
            matrix.set(m)
            savedMatrix.set(m)

            return m
        }

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                savedMatrix.set(matrix)
                start.set(event.x, event.y)
                mode = drag
            }
            MotionEvent.ACTION_UP -> { }
            MotionEvent.ACTION_POINTER_UP -> mode = none
            MotionEvent.ACTION_POINTER_DOWN -> {
                oldDist = spacing(event)
                // A spacing of 5 or less is ignored so the later division by oldDist stays sane,
                // and the mode stays as it was.
                if (oldDist > 5f) {
                    savedMatrix.set(matrix)
                    midPoint(mid, event)
                    mode = zoom
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (mode == drag) {
                    matrix.set(savedMatrix)
                    matrix.postTranslate(event.x - start.x, event.y - event.y)
                    // create the transformation in the matrix of points
                } else if (mode == zoom) { // pinch zooming
                    val newDist = spacing(event)
                    if (newDist > 5f) {
                        matrix.set(savedMatrix)
                        // For example, fingers 100 apart at start and 150 now give 1.5, applied to
                        // the saved matrix.
                        val scaleParameter = newDist / oldDist
                        matrix.postScale(scaleParameter, 1f, 0f, 0f)
                    }
                }
            }
        }
        return limitedGoingOutOfBounds(matrix)
    }

    private fun limitedGoingOutOfBounds(inputMatrix: Matrix): Matrix {
        val matrixValues = FloatArray(9)
        inputMatrix.getValues(matrixValues)

        // A drag giving MTRANS_X 30 is undone in place, while -30 is kept.
        if (matrixValues[Matrix.MTRANS_X] > 1) {   //translation by X
            inputMatrix.set(previousMatrix)
            return inputMatrix
        }
        previousMatrix.set(inputMatrix)
        return inputMatrix
    }

    private fun spacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt(x * x + y * y)
    }

    private fun midPoint(point: PointF, event: MotionEvent) {
        val x = event.getX(0) + event.getX(1)
        val y = event.getY(0) + event.getY(1)
        // Index syntax here calls PointF.set, storing the average of both pointers.
        point[x / 2] = y / 2
    }
}
