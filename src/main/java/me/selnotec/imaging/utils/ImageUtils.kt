/*
 * Finds the bounding box of a bitmap's visible pixels by trimming fully transparent rows and
 * columns from each edge, on the Default dispatcher. The four edge scans share the mutable left,
 * top, right and bottom bounds. Each scan is lazy and only starts when it is awaited, so they run
 * one after another in the order left, top, right, bottom, and each later scan reads the bounds
 * already narrowed by the earlier ones.
 */
package me.selnotec.imaging.utils

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.core.graphics.alpha
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/** 传入一个bitmap 获取 alpha 大于阈值的区域的RectF */
suspend fun Bitmap.findNonTransparentRectF(isUseHardLess: Boolean): RectF =
    withContext(Dispatchers.Default) {
        val rectF = RectF()
        val width = this@findNonTransparentRectF.width
        val height = this@findNonTransparentRectF.height

        var left = 0
        var top = 0
        var right = width
        var bottom = height

        // A pixel counts as visible only when its alpha is strictly above this value, so the 50
        // setting keeps fainter pixels that 200 would treat as transparent.
        val filePixel = if (isUseHardLess) 50 // 更宽松的阈值
        else 200 // 较高的阈值

        // 从左到右检查每个像素是否为透明
        val leftJob = async(start = CoroutineStart.LAZY) {
            // Example: on a 100x80 bitmap whose visible pixels lie in columns 10..89 and rows
            // 5..69, left stops at 10, top at 5, right at 90 and bottom at 70.
            while (left < right) {
                var isTransparent = true
                for (y in top until bottom) {
                    val pixel = this@findNonTransparentRectF.getPixel(left, y)
                    if (pixel.alpha > filePixel) { // 检查 alpha 是否大于 filePixel
                        isTransparent = false
                        break
                    }
                }
                if (!isTransparent) {
                    break
                }
                left++
            }
            left
        }

        // 从上到下检查每个像素是否为透明
        val topJob = async(start = CoroutineStart.LAZY) {
            while (top < bottom) {
                var isTransparent = true
                // Rows are scanned only between the left and right bounds already found, not
                // across the full width.
                for (x in left until right) {
                    val pixel = this@findNonTransparentRectF.getPixel(x, top)
                    if (pixel.alpha > filePixel) { // 检查 alpha 是否大于 filePixel
                        isTransparent = false
                        break
                    }
                }
                if (!isTransparent) {
                    break
                }
                top++
            }
            top
        }

        // 从右到左检查每个像素是否为透明
        val rightJob = async(start = CoroutineStart.LAZY) {
            // right is exclusive, so the column it tests is right - 1.
            while (right > left) {
                var isTransparent = true
                for (y in top until bottom) {
                    val pixel = this@findNonTransparentRectF.getPixel(right - 1, y)
                    if (pixel.alpha > filePixel) { // 检查 alpha 是否大于 filePixel
                        isTransparent = false
                        break
                    }
                }
                if (!isTransparent) {
                    break
                }
                right--
            }
            right
        }

        // 从下到上检查每个像素是否为透明
        val bottomJob = async(start = CoroutineStart.LAZY) {
            while (bottom > top) {
                var isTransparent = true
                for (x in left until right) {
                    val pixel = this@findNonTransparentRectF.getPixel(x, bottom - 1)
                    if (pixel.alpha > filePixel) { // 检查 alpha 是否大于 filePixel
                        isTransparent = false
                        break
                    }
                }
                if (!isTransparent) {
                    break
                }
                bottom--
            }
            bottom
        }
        // Awaiting in this order starts each lazy scan, which fixes the order in which the bounds
        // are narrowed.
        rectF.set(
            leftJob.await().toFloat(),
            topJob.await().toFloat(),
            rightJob.await().toFloat(),
            bottomJob.await().toFloat()
        )
        // For a bitmap with no visible pixel, the result is the empty rect (width, height, width,
        // height).
        rectF
    }
