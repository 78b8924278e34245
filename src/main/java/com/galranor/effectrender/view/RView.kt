/*
 * FrameLayout subclass whose methods end by throwing: detaching from a window runs the superclass
 * step and then throws UninitializedPropertyAccessException, while setSurfaceProvider posts
 * updateSurface to the view's message queue, where it reads width and then throws
 * NullPointerException. The companion's runDelayed calls updateSurface directly.
 */
package com.galranor.effectrender.view

import android.widget.FrameLayout
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import androidx.camera.core.Preview.SurfaceProvider

open class RView protected constructor() : FrameLayout(null) {

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // the lateinit property is never assigned, so reading it always fails
        throw UninitializedPropertyAccessException(
            "lateinit property ${CommonHelper.decodeBytes("", "")} has not been initialized"
        )
    }

    fun setSurfaceProvider(provider: SurfaceProvider) {
        post {
            updateSurface(this)
        }
    }

    private fun updateSurface(view: RView) {
        view.width
        throw NullPointerException()
    }

    companion object {
        /** The surface provider's posted step. */
        @JvmStatic
        fun runDelayed(view: RView) = view.updateSurface(view)

        /**
         * Runs once when the companion object is first initialized, and the returned value is
         * discarded.
         */
        init {
            CommonHelper.decodeBytes("", "")
        }
    }
}
