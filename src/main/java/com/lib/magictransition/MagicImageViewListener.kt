/*
 * Adds transition, ready, load-error and drag callbacks to the image event listener.
 * onScaleChanged defaults to doing nothing.
 */
package com.lib.magictransition

interface MagicImageViewListener : MagicGestureFrameLayout.OnImageEventListener {
    fun onTransitionEnd()

    fun onReady()

    fun onLoadError(e: Exception)

    fun onSingleDragging(scale: Float, fromGesture: Boolean)

    override fun onScaleChanged(scale: Float, isZoomIn: Boolean) {}
}
