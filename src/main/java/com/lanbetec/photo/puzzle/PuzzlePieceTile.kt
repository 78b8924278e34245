/*
 * Cuts a bitmap into strips along its longer side in an IO coroutine started at construction, then
 * sets ready and invalidates the view on the main thread. The tiles list should be read or cleared
 * only once ready is true. applyScale returns the given matrix enlarged slightly about the piece's
 * viewport center, unless the piece was locked when the tile was made.
 */
package com.lanbetec.photo.puzzle

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PuzzlePieceTile(val bitmap: Bitmap, val puzzleView: View, var puzzlePiece: PuzzlePiece) {

    data class TileInfo(val rect: Rect, val bitmap: Bitmap)

    var ready = false
    val fullTile: TileInfo = TileInfo(Rect(0, 0, bitmap.width, bitmap.height), bitmap)
    val tiles: ArrayList<TileInfo> = ArrayList()
    val tempMatrix: Matrix = Matrix()
    val portrait = bitmap.width < bitmap.height
    val resultMatrix: Matrix = Matrix()
    /**
     * Copied from puzzlePiece.locked once, at construction.
     */
    var keepScale = puzzlePiece.locked

    init {
        // ready is set on the main scope after the IO work returns, so recycleTiles and
        // PuzzlePiece.applyTo leave the list alone until cutting ends.
        MainScope().launch {
            withContext(Dispatchers.IO) { cutPiece() }
            ready = true
            puzzleView.invalidate()
        }
    }

    fun recycleTiles() {
        if (ready) {
            tiles.forEach { it.bitmap.recycle() }
            tiles.clear()
        }
    }

    /**
     * Adds a 0.5% enlargement about the viewport center; the same resultMatrix is returned and
     * overwritten on every call.
     */
    fun applyScale(matrix: Matrix): Matrix {
        resultMatrix.set(matrix)
        if (!keepScale) {
            val scale = 1.005f
            resultMatrix.postScale(
                scale,
                scale,
                puzzlePiece.viewport.viewCenterX(),
                puzzlePiece.viewport.viewCenterY()
            )
        }
        return resultMatrix
    }

    // Cuts the bitmap into strips along its longer side.
    private fun cutPiece() {
        // The strip count is the long-to-short ratio (integer division) divided by 2.5 and
        // rounded. A 1000x4000 bitmap gives 4/2.5 = 1.6, so 2 strips of 2000; a 1000x3000 bitmap
        // gives 1.2, which rounds to 1, so no strips.
        val size = if (bitmap.width < bitmap.height) bitmap.height else bitmap.width
        val scaleIndex =
            (size / if (bitmap.width > bitmap.height) bitmap.height else bitmap.width).toFloat()
        val num = Math.rint((scaleIndex / 2.5f).toDouble()).toFloat().toInt()
        if (num < 2) return
        val base = size / num
        for (i in 0 until num) {
            if (portrait) {
                // The last strip runs to the bitmap edge, taking any remainder of size / num.
                val bottom = if (i + 1 == num) bitmap.height else base * (i + 1)
                val top = i * base
                val rect = Rect(0, top, bitmap.width, bottom)
                tiles.add(
                    TileInfo(
                        rect,
                        Bitmap.createBitmap(bitmap, 0, top, bitmap.width, rect.height())
                    )
                )
            } else {
                val right = if (i + 1 == num) bitmap.width else base * (i + 1)
                val left = i * base
                val rect = Rect(left, 0, right, bitmap.height)
                tiles.add(
                    TileInfo(
                        rect,
                        Bitmap.createBitmap(bitmap, left, 0, rect.width(), bitmap.height)
                    )
                )
            }
        }
    }
}
