/*
 * On cancel only, clears the controller's animating flag and restores the matrix given at
 * construction; the other callbacks do nothing.
 */
package com.lanbetec.photoeditor.croprotateperspective.perspective

import android.animation.Animator
import android.graphics.Matrix

internal class CancelRestoreListener(
    private val controller: PerspectiveController,
    private val savedMatrix: Matrix
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        controller.animating = false
        // Assigns the same Matrix instance, not a copy, so later in-place edits reach both
        // holders.
        controller.perspectiveMatrix = savedMatrix
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
