/*
 * Clears the shared animator in TransferAnimatorHolder when any animation it listens to is
 * cancelled or ends.
 */
package com.lanbetec.photo.component.transfer.ui.transfer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorClearListener : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        TransferAnimatorHolder.animator = null
    }

    override fun onAnimationEnd(animation: Animator) {
        TransferAnimatorHolder.animator = null
    }
}
