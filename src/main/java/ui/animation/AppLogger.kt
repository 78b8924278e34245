package ui.animation

import app.anim.AnimationCallback

/**
 * The owner of an animation whose AnimationCallbacks the animator listeners (mode 0) pass the
 * start and end to, unless callbacksSuppressed is set.
 */
open class AppLogger {
    var animationCallbacks: ArrayList<AnimationCallback>? = null
    var callbacksSuppressed = false
    var animating = false

    companion object {
        /** Marks the owner's animation as finished. */
        @JvmStatic
        fun onAnimationFinished(logger: AppLogger) {
            logger.animating = false
        }
    }
}
