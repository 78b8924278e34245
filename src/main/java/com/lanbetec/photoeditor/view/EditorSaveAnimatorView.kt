package com.lanbetec.photoeditor.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

// Flies the saved picture between its place in the editor and its thumbnail on the save screen.
class EditorSaveAnimatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Where the picture is drawn now
    @JvmField
    val rectF = RectF()

    // Part of rectF that is shown; empty shows all of it
    @JvmField
    val progressRect = RectF()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val clipPath = Path()
    private var bitmap: Bitmap? = null
    private val viewFrame = RectF()
    private val targetFrame = RectF()
    private var viewRadius = 0f
    private var targetRadius = 0f
    private var radius = 0f
    private var animDuration = 300L

    // viewFrame: the thumbnail (inset by spacing), targetFrame: the picture in the editor
    fun animateBitmap(
        bitmap: Bitmap, viewFrame: RectF, spacing: Int, duration: Long,
        viewRadius: Float, targetFrame: RectF, targetRadius: Float
    ) {
        this.bitmap = bitmap
        this.viewFrame.set(viewFrame)
        this.viewFrame.inset(spacing.toFloat(), spacing.toFloat())
        this.targetFrame.set(targetFrame)
        this.viewRadius = viewRadius
        this.targetRadius = targetRadius
        animDuration = duration
        applyFraction(0f, true)
    }

    // The preview's open and close: the picture between startFrame (corner radius startRadius) and
    // endFrame (endRadius); createAnimator(true) runs start -> end. The preview's turn and flips
    // are already in the bitmap it hands over.
    fun setupTransition(
        bitmap: Bitmap, endFrame: RectF, endRadius: Float, startRadius: Float, startFrame: RectF,
        degree: Float, flipX: Boolean, flipY: Boolean
    ) = animateBitmap(bitmap, startFrame, 0, animDuration, startRadius, endFrame, endRadius)

    // from = true runs thumbnail -> editor, false runs editor -> thumbnail
    fun createAnimator(from: Boolean): Animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = animDuration
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { applyFraction(it.animatedValue as Float, from) }
    }

    private fun applyFraction(fraction: Float, from: Boolean) {
        val start = if (from) viewFrame else targetFrame
        val end = if (from) targetFrame else viewFrame
        rectF.set(
            start.left + (end.left - start.left) * fraction,
            start.top + (end.top - start.top) * fraction,
            start.right + (end.right - start.right) * fraction,
            start.bottom + (end.bottom - start.bottom) * fraction
        )
        val startRadius = if (from) viewRadius else targetRadius
        val endRadius = if (from) targetRadius else viewRadius
        radius = startRadius + (endRadius - startRadius) * fraction
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val bmp = bitmap ?: return
        if (bmp.isRecycled || rectF.isEmpty) return
        canvas.save()
        if (!progressRect.isEmpty) canvas.clipRect(progressRect)
        clipPath.reset()
        clipPath.addRoundRect(rectF, radius, radius, Path.Direction.CW)
        canvas.clipPath(clipPath)
        canvas.drawBitmap(bmp, null, rectF, paint)
        canvas.restore()
    }
}
