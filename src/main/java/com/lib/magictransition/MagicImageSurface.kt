/*
 * The contract a transition image view provides: a drag limiter, the visible bitmap frame and an
 * event listener hook.
 */
package com.lib.magictransition

import android.graphics.RectF

interface MagicImageSurface {

    fun getSingleDraggingMaxLimiter(): Float

    fun getBitmapVisibleFrame(): RectF?

    fun setHandleOutDraggingMaxLimiter(handleOutDraggingMaxLimiter: Boolean)

    fun setImageEventMix(listener: MagicImageViewListener)
}
