/*
 * Zoomable image view that drives the retouch preview. It zooms toward a target rect, tells two
 * companion overlay views about the visible bitmap frame on each draw, and starts the star or
 * face-scale animation for a retouch result. setSquareRect stores the face box, in shown-bitmap
 * pixels, in retouchRect. On each frame, onDraw maps that rect through currentMatrix, freezes
 * zooming once its mapped width passes a dimension threshold, and can outline it. The duration
 * field, set from outside, times zoomToRect's animations.
 */
package com.lanbetec.photo.component.retouch.view

import com.lanbetec.photoeditor.view.visibleRectInvalidation
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import com.lib.subscaleview.SubsamplingScaleImageView
import com.lanbetec.photo.component.retouch.RetouchAnimType
import com.lanbetec.photo.component.retouch.RetouchResult
import com.lanbetec.photoeditor.adjust.localAdjust.PartScaleTouchView
import com.lanbetec.photoeditor.view.RetouchStarAminView.PreviewCallback
import com.lanbetec.photoeditor.view.RetouchStarAminView
import app.dispatch9.MultiCaseFunction
import app.media.query.MultiActionLambda

class ScaleImageView(
    context: Context
) : PartScaleTouchView(context) {

    //特效显示的图
    var brotherView: RetouchSurfaceView? = null

    /**
     * Star overlay. When it is set, onDraw checks the face rect size against a threshold and
     * forwards the visible frame to it.
     */
    var brotherView2: RetouchStarAminView? = null

    /**
     * View bounds from (0,0) to the measured width and height, refreshed on every layout.
     */
    val layoutRect = RectF()
    /**
     * Face box in shown-bitmap pixels, written by setSquareRect. It stays empty until then.
     */
    private val retouchRect = RectF()

    /**
     * Zoom animation length in ms for zoomToRect, except in the branch that raises the target to
     * initScale.
     */
    var duration = 500L

    /**
     * When true, onDraw strokes retouchRect, mapped through currentMatrix, in red.
     */
    var needDrawHeadRect = false

    private val headRectPaint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 5f * 1f
    }

    /**
     * Last bitmapVisibleFrame read in onDraw, handed to both companion views.
     */
    private var visibleFrame: RectF? = null

    /**
     * Scratch rect reused by onDraw so no rect is allocated per frame. Its content is overwritten
     * before each use.
     */
    private val tempRect = RectF()

    /**
     * Sets the double-tap zoom scale to finalScale, then animates about the center of rect,
     * choosing the scale in the branches below. If animateScaleAndCenter returns null, nothing is
     * started.
     */
    fun zoomToRect(rect: RectF, finalScale: Float) {
        setDoubleTapZoomScale(finalScale)
        rect.centerX()
        rect.centerY()
        val center = PointF(rect.centerX(), rect.centerY())
        // True when the current scale is at most 90% of the target or double-tap zooming is
        // allowed. For example, scale 1.5 toward 2.0 gives 1.5 ≤ 1.8, which is true.
        val invalidationScale = scale.toDouble() <= finalScale * 0.9 || isDoubleTapZoomable

        // While minScale is non-zero, a target below initScale is raised to initScale and
        // uses a fixed 300 instead of duration.
        if (minScale != 0f && finalScale < initScale) {
            animateScaleAndCenter(initScale, center)?.withDuration(300L)?.start()
            invalidate()
        } else if (getSWidth() == getSHeight() || !isOneToOneZoomEnabled) {
            animateScaleAndCenter(finalScale, center)?.withDuration(duration)?.start()
            invalidate()
        } else {
            // A target of exactly 1 is always used as given.
            if (finalScale == 1F) {
                animateScaleAndCenter(finalScale, center)?.withDuration(duration)?.start()
            } else if (invalidationScale) {
                animateScaleAndCenter(finalScale, center)?.withDuration(duration)?.start()
            } else {
                // This branch is reached when the view is already near the target without
                // double-tap zoom: scale 2.0 toward 2.0 gives 2.0 > 1.8. It falls back to scale 1,
                // so a repeated call zooms back out.
                animateScaleAndCenter(1F, center)?.withDuration(duration)?.start()
            }
            invalidate()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutRect.set(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat())
        val mMeasuredWidth = measuredWidth
        val mMeasureHeight = measuredHeight
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val brotherView2 = brotherView2
        val retouchRect = retouchRect
        val tempRect = tempRect

        // Once the face rect, mapped to view space, is wider than the normal_30 dimension in
        // pixels, zooming is frozen.
        if (brotherView2 != null) {
            tempRect.set(retouchRect)
            currentMatrix?.mapRect(tempRect)

            val width = tempRect.width()
            if (width > context.resources.getDimensionPixelSize(R.dimen.normal_30)) {
                val currentScale = currentScale
                setStopAnim(true)
            }
        }
        visibleFrame = bitmapVisibleFrame
        // Failures in the companion views are printed and caught, so the rest of this frame,
        // including the head rect, still draws.
        try {
            brotherView?.let { brother ->
                visibleFrame?.let { visibleFrameRect ->
                    brother.visibleRectInvalidation(this, visibleFrameRect)
                }
            }


            visibleFrame?.let { visibleFrameRect ->
                brotherView2?.let { brother ->
                    brother.visibleRectInvalidation(this, visibleFrameRect)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        if (needDrawHeadRect) {
            // Refilled because tempRect may still hold the mapped rect from the block above, or
            // the last frame's value.
            tempRect.set(retouchRect)
            currentMatrix?.mapRect(tempRect)
            canvas.drawRect(tempRect, headRectPaint)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var stopAnim = false

    /** Stopping ends a running zoom animation where it is; later zooms run again once cleared. */
    fun setStopAnim(stop: Boolean) {
        // Only the change from false to true pins scale and center. Because of this, onDraw
        // calling this on every frame does not pin it again.
        if (stop && !stopAnim) center?.let { setScaleAndCenter(scale, it) }
        stopAnim = stop
    }

    /**
     * Starts the overlay animation that matches retouchResult.animType. Any other type does
     * nothing.
     */
    fun setSquareRect(retouchResult: RetouchResult) {
        if (retouchResult.animType === RetouchAnimType.BOTH) {
            // BOTH reads faces from the download result and needs exactly one face.
            val infoPackage = retouchResult.downloadResult?.infoPackage
            if (infoPackage?.faces?.size == 1) {
                val face = infoPackage?.faces?.get(0)
                // The normalized face box is scaled by the shown bitmap size. For example, a
                // 1000×800 bitmap with box (0.2, 0.25, 0.6, 0.75) gives (200, 200, 600, 600). A
                // missing bitmap or box yields zeros and hits the early return.
                val rect = RectF(
                    brotherView?.mShowBitmap?.width?.times(face?.normalizedFaceBox?.left ?: 0F) ?: 0F,
                    brotherView?.mShowBitmap?.height?.times(face?.normalizedFaceBox?.top ?: 0F) ?: 0F,
                    brotherView?.mShowBitmap?.width?.times(face?.normalizedFaceBox?.right ?: 0F) ?: 0F,
                    brotherView?.mShowBitmap?.height?.times(face?.normalizedFaceBox?.bottom ?: 0F) ?: 0F
                )
                val visibleFrameRect = bitmapVisibleFrame
                val rectF2 = RectF(
                    visibleFrameRect?.width()?.times(face?.normalizedFaceBox?.left ?: 0F) ?: 0F,
                    visibleFrameRect?.height()?.times(face?.normalizedFaceBox?.top ?: 0F) ?: 0F,
                    visibleFrameRect?.width()?.times(face?.normalizedFaceBox?.right ?: 0F) ?: 0F,
                    visibleFrameRect?.height()?.times(face?.normalizedFaceBox?.bottom ?: 0F) ?: 0F,
                )
                // An empty face rect on the shown bitmap means there is nothing to animate
                if (rect.width() == 0F || rect.height() == 0F) {
                    return
                }
                val tempRectSrc = RectF(rect)
                // Kept for onDraw's size check and the head-rect outline.
                retouchRect.set(tempRectSrc)
                // Passes the normalized box, true for BOTH, and a separate copy of the pixel rect
                // to the callback.
                brotherView2?.playStarAnimation(
                    RectF(face?.normalizedFaceBox),
                    true,
                    MultiActionLambda(7, this, tempRectSrc),
                )
            }
        } else if (retouchResult.animType === RetouchAnimType.ONLY_FACE_SCALE) {
            // Same steps as BOTH, but faces come from the beautify result and the flag passed is
            // false.
            val infoPackage = retouchResult.beautifyResult?.infoPackage
            if (infoPackage?.faces?.size == 1) {
                val face = infoPackage?.faces?.get(0)
                val rect = RectF(
                    brotherView?.mShowBitmap?.width?.times(face?.normalizedFaceBox?.left ?: 0F) ?: 0F,
                    brotherView?.mShowBitmap?.height?.times(face?.normalizedFaceBox?.top ?: 0F) ?: 0F,
                    brotherView?.mShowBitmap?.width?.times(face?.normalizedFaceBox?.right ?: 0F) ?: 0F,
                    brotherView?.mShowBitmap?.height?.times(face?.normalizedFaceBox?.bottom ?: 0F) ?: 0F
                )
                val visibleFrameRect = bitmapVisibleFrame
                val rectF2 = RectF(
                    visibleFrameRect?.width()?.times(face?.normalizedFaceBox?.left ?: 0F) ?: 0F,
                    visibleFrameRect?.height()?.times(face?.normalizedFaceBox?.top ?: 0F) ?: 0F,
                    visibleFrameRect?.width()?.times(face?.normalizedFaceBox?.right ?: 0F) ?: 0F,
                    visibleFrameRect?.height()?.times(face?.normalizedFaceBox?.bottom ?: 0F) ?: 0F,
                )

                // An empty face rect on the shown bitmap means there is nothing to animate
                if (rect.width() == 0F || rect.height() == 0F) {
                    return
                }
                val tempRectSrc = RectF(rect)
                retouchRect.set(tempRectSrc)
                brotherView2?.playStarAnimation(
                    RectF(face?.normalizedFaceBox),
                    false,
                    MultiActionLambda(7, this, tempRectSrc),
                )
            }
        } else if (retouchResult.animType === RetouchAnimType.ONLY_STAR_TWINK || retouchResult.animType === RetouchAnimType.ONLY_STAR_BOTH_WHEN_RESUME) {
            // Star-only types skip the face rect. The lottie view is shown and played, and a new
            // PreviewCallback is added on each call.
            brotherView2?.let { retouchStarAminView ->
                retouchStarAminView.binding.lottieView.visibility = View.VISIBLE
                retouchStarAminView.binding.lottieView.playAnimation()
                retouchStarAminView.binding.lottieView
                    .addAnimatorListener(PreviewCallback(retouchStarAminView))
            }
        }
    }
}
