package com.lanbetec.photo.puzzle

import android.animation.ValueAnimator
import android.graphics.PointF

/** Animates a piece from its saved transform back into its area: scale about point, then shift. */
class FilterGroup(
    private val piece: PuzzlePiece,
    private val scale: Float,
    private val fitScale: Float,
    private val dx: Float,
    private val dy: Float,
    private val point: PointF,
    private val view: PuzzleView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        val target = (scale + (fitScale - scale) * fraction) / scale
        piece.transform.set(piece.backupMatrix)
        piece.transform.postScale(target, target, point.x, point.y)
        piece.transform.postTranslate(dx * fraction, dy * fraction)
        view.invalidate()
    }
}
