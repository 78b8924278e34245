package com.lib.magictransition

import com.lib.subscaleview.SubsamplingScaleImageView

/**
 * Merges the image view callbacks and the gesture layout's image events into one listener, plus a
 * transition-end hook.
 */
interface MagicImageViewListener : SubsamplingScaleImageView.g_2, MagicGestureFrameLayout.OnImageEventListener {
    fun onTransitionEnd()
}
