/*
 * Holds one restorable cut-out state: the bitmap, its outline, layer index, transform matrix and
 * label.
 */
package com.lanbetec.photoeditor.cutout

import android.graphics.Bitmap
import android.graphics.Matrix

class CutOutSnapshot(
    val bitmap: Bitmap,
    val contour: CutOutContour,
    val layerIndex: Int,
    val matrix: Matrix,
    val label: String
) {
    fun clone(): Any {
        val cutOutContour = CutOutContour(
            strokeColor = contour.strokeColor,
            strokeWidth = contour.strokeWidth,
            strokeType = contour.strokeType,
            contoursEdge = CutOutContour.deepCopyContours(contour.contoursEdge),
            contoursExpand = CutOutContour.deepCopyContours(contour.contoursExpand),
            contoursBroken = CutOutContour.deepCopyContours(contour.contoursBroken)
        )
        // The copy gets its own contour lists and Matrix, so editing it leaves this snapshot
        // intact, but the Bitmap instance is shared.
        return CutOutSnapshot(bitmap, cutOutContour, layerIndex, Matrix().apply { set(this@CutOutSnapshot.matrix) }, label)
    }
}
