/*
 * Sets the controller's animating flag when an animation starts; the other callbacks do nothing,
 * so clearing the flag is left to listeners such as EndRestoreListener.
 */
package com.lanbetec.photoeditor.croprotateperspective.perspective

import android.animation.Animator

internal class StartFlagListener(
    private val controller: PerspectiveController
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        controller.animating = true
    }
}
