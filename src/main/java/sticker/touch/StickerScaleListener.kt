/*
 * Resizes a sticker's width while its scale handle is dragged, using the fields of a shared
 * StickerScaleState. On down it records the starting raw point, the baseline width and a matrix
 * that undoes the sticker's rotation. On each move it maps the current and starting points through
 * that matrix and takes the horizontal difference as a signed change. When that change has moved
 * far enough from the last applied one, it sets a new drag width. Up or cancel releases the parent
 * and restores the sticker's surround drawing.
 */
package sticker.touch

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import me.selnotec.imaging.p_2
import me.selnotec.imaging.view.IMGView

class StickerScaleListener(val state: StickerScaleState) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        p_2.d(event.action)
        val action = event.action
        var scaleOccurred = false
        val rotateMatrix = state.rotateMatrix
        val targetSticker = state.stickerView

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Inverse of the sticker's rotation, so later points are measured along the
                // sticker's own horizontal axis.
                rotateMatrix.setRotate(-targetSticker.rotation)
                // Stops the parent from taking over the gesture until up or cancel releases it.
                v?.parent?.requestDisallowInterceptTouchEvent(true)
                targetSticker.setDrawAround(false)
                val matrix = Matrix()
                val angle = targetSticker.rotation
                val bounds = targetSticker.A
                matrix.postRotate(angle, bounds.centerX(), bounds.centerY())
                val topLeft = FloatArray(2)
                val bottomRight = FloatArray(2)
                matrix.mapPoints(topLeft, floatArrayOf(bounds.left, bounds.top))
                matrix.mapPoints(bottomRight, floatArrayOf(bounds.right, bounds.bottom))
                targetSticker.translationX
                targetSticker.translationY
                state.startX = event.rawX
                state.startY = event.rawY
                val contentView = if (targetSticker.getMContentView() is ViewGroup) targetSticker.getMContentView() as ViewGroup else null
                // The baseline width comes from the first child when the content view is a
                // non-empty ViewGroup, and otherwise from the content view itself.
                state.initialWidth = contentView?.let { if (it.childCount > 0) it.getChildAt(0) else targetSticker.getMContentView() }?.width ?: (targetSticker.getMContentView().width)
                state.firstMove = true
                // Both fields are reset on each down, so every gesture starts from a zero change
                // with the larger first threshold.
                state.lastDistance = 0f
                scaleOccurred = true
            }

            MotionEvent.ACTION_MOVE -> {
                val rotatedStart = floatArrayOf(event.rawX, event.rawY).also { rotateMatrix.mapPoints(it) }
                val rotatedInitial = floatArrayOf(state.startX, state.startY).also { rotateMatrix.mapPoints(it) }
                // Only the horizontal component counts: deltaY is fixed at 0, so distance is
                // |deltaX| and scaleChange is deltaX with its sign.
                val (deltaX, deltaY) = Pair(rotatedStart[0] - rotatedInitial[0], 0f)
                val distance = sqrt(deltaX.toDouble().pow(2) + deltaY.toDouble().pow(2)).toFloat()
                val scaleChange = if (rotatedStart[0] > rotatedInitial[0]) distance else -distance
                // The first resize of a gesture needs a larger movement
                val threshold = 3 * if (state.firstMove) 3f else 1f
                // The threshold is 9 px on the first resize and 3 px after it, compared with the
                // last applied change. With initialWidth 200 and a 20 px move to the right: |20 -
                // 0| > 9, so the width becomes 20 * 2 + 200 = 240.
                if (abs(scaleChange - state.lastDistance) > threshold) {
                    targetSticker.setDragWidth((scaleChange * 2 + state.initialWidth).toInt())
                    state.lastDistance = scaleChange
                    state.firstMove = false
                }
                scaleOccurred = true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v?.parent?.requestDisallowInterceptTouchEvent(false)
                targetSticker.setDrawAround(true)
                targetSticker.e = false
                scaleOccurred = true
            }
        }

        (targetSticker.parent as? IMGView)?.invalidate()
        // True for down, move, up and cancel; any other action returns false.
        return scaleOccurred
    }
}
