/*
 * Measures a puzzle view to a fixed width-to-height ratio, using the full width when the matching
 * height fits and the full height otherwise. Changing the ratio requests a layout and calls
 * updateLayout once after that layout completes.
 */
package com.lanbetec.photo.puzzle

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec

class RatioPuzzleView(context: Context, attrs: AttributeSet?) : PuzzleView(context, attrs, 0) {

    /**
     * Width divided by height; 0 turns off the ratio and keeps the given specs.
     */
    @JvmField
    var ratio = 1.5f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val targetWidth = if (layoutParams.width > 0) layoutParams.width else widthSize

        val resolvedWidth: Int
        val resolvedHeight: Int

        // For example, with width 1080 and height 1200, ratio 1.5 needs 720 rows and fits (status
        // 1, 1080x720), while ratio 0.5 needs 2160 (status 2, 600x1200).
        val status =
            if (ratio == 0f) 0 else if (targetWidth / ratio > heightSize) 2 else 1

        when (status) {
            1 -> {
                resolvedWidth = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY)
                resolvedHeight = MeasureSpec.makeMeasureSpec(
                    (targetWidth / ratio).toInt(),
                    MeasureSpec.EXACTLY
                )
            }
            2 -> {
                val targetHeight = if (layoutParams.height > 0) layoutParams.height else heightSize
                resolvedHeight = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY)
                resolvedWidth =
                    MeasureSpec.makeMeasureSpec((targetHeight * ratio).toInt(), MeasureSpec.EXACTLY)
            }
            else -> {
                resolvedWidth = widthMeasureSpec
                resolvedHeight = heightMeasureSpec
            }
        }

        // viewBounds takes the incoming spec sizes, not the resolved ones.
        viewBounds.set(
            0f, 0f,
            MeasureSpec.getSize(widthMeasureSpec).toFloat(),
            MeasureSpec.getSize(heightMeasureSpec).toFloat()
        )

        super.onMeasure(resolvedWidth, resolvedHeight)
    }

    fun setRatio(newRatio: Float) {
        if (ratio == newRatio) return
        ratio = newRatio
        requestLayout()
        // The listener removes itself on the first layout change, so updateLayout runs once per
        // ratio change.
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                updateLayout()
            }
        })
    }

    /**
     * Parses "w:h", so "16:9" gives about 1.78; any other number of parts, or non-numeric text,
     * leaves the ratio unchanged.
     */
    fun setRatio(ratio: String) {
        val split = ratio.split(":")
        if (split.size == 2) {
            try {
                setRatio(split[0].toFloat() / split[1].toFloat())
            } catch (ignored: NumberFormatException) {
            }
        }
    }

}
