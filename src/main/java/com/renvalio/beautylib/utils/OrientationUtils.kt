/*
 * Builds a Matrix for an orientation code from 0 to 8 by chaining post-applied mirror and rotation
 * steps. Codes 0 and 1, and any unknown code, return the identity matrix; an unknown code also
 * logs an error outside release mode.
 */
package com.renvalio.beautylib.utils

import android.graphics.Matrix
import android.util.Log

import com.renvalio.beautylib.BeautyHelper

object OrientationUtils {
    fun getOrientationMatrix(i: Int): Matrix {
        val matrix = Matrix()
        when (i) {
            0, 1 -> {
            }
            2 -> {
                matrix.postScale(-1.0f, 1.0f)
            }
            3 -> {
                matrix.postRotate(180.0f)
            }
            4 -> {
                matrix.postScale(1.0f, -1.0f)
            }
            // Because both calls are post operations, the point is mirrored on x first and then
            // rotated 270 degrees; code 7 uses the same mirror followed by 90 degrees.
            5 -> {
                matrix.postScale(-1.0f, 1.0f)
                matrix.postRotate(270.0f)
            }
            6 -> {
                matrix.postRotate(90.0f)
            }
            7 -> {
                matrix.postScale(-1.0f, 1.0f)
                matrix.postRotate(90.0f)
            }
            8 -> {
                matrix.postRotate(270.0f)
            }
            else -> {
                // The message string is built in every mode, but it is logged only when modeType
                // differs from the release type string.
                val s = "Invalid orientation: $i"
                if (BeautyHelper.modeType != BeautyHelper.Companion.ModeType.RELEASE.typeStr) {
                    Log.e("BeautyHelper", s)
                }
            }
        }
        return matrix
    }
}
