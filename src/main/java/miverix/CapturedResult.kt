/*
 * Pairs a possibly null Bitmap with a canRecycle flag; as a data class, two instances are equal
 * when both values are equal.
 */
package miverix

import android.graphics.Bitmap

data class CapturedResult(
    val bitmap: Bitmap?,
    val canRecycle: Boolean
)
