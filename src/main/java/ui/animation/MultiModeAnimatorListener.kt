/*
 * Handles animation start and end for a few targets, chosen by mode. Mode 0 forwards start events
 * to an AppLogger's callbacks, 1 clears a PatternDotState's animator at end, 2 sets a
 * CountdownBanner's step at start and runs its endAction at end, and 3 re-lays-out a BottomAppBar
 * at end. Other events fall to the adapter's defaults.
 */
package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.material.bottomappbar.BottomAppBar
import app.anim.AnimationCallback
import app.ui.text2.CountdownBanner
import lock.pattern.anim.PatternDotState
import java.util.ArrayList

class MultiModeAnimatorListener(val target: Any, val mode: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator?) {
        when (mode) {
            0 -> {
                super.onAnimationStart(animation)
                val owner = target as AppLogger
                val callbacks = owner.animationCallbacks
                if (callbacks != null && !owner.callbacksSuppressed) {
                    for (callback in callbacks as ArrayList<AnimationCallback>) {
                        callback.onAnimationStart(animation ?: continue)
                    }
                }
            }
            3 -> {
                val ignored = BottomAppBar.FAB_ALIGNMENT_MODE_CENTER
            }
            else -> super.onAnimationStart(animation)
        }
    }

    /**
     * Animator calls this two-argument overload on API 26 and later, and its default forwards to
     * the one-argument version; on older releases mode 2 never sets step here.
     */
    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
        when (mode) {
            2 -> {
                val view = target as CountdownBanner
                view.step = 1
            }
            else -> super.onAnimationStart(animation, isReverse)
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        when (mode) {
            1 -> {
                val indicator = target as PatternDotState
                // Clearing the field means the dot state no longer holds the finished animator.
                indicator.animator = null
            }
            2 -> {
                val view = target as CountdownBanner
                // A null endAction means nothing runs when the banner's animation ends.
                view.endAction?.invoke()
            }
            3 -> {
                val bar = target as BottomAppBar
                val ignored = BottomAppBar.FAB_ALIGNMENT_MODE_CENTER
                bar.requestLayout()
            }
            else -> super.onAnimationEnd(animation)
        }
    }
}
