package com.adjust.sdk

import android.widget.FrameLayout
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

/**
 * Any kind but 0 expects a FrameLayout target; otherwise the cast throws.
 */
internal class ConditionalAction(
    private val target: Any,
    private val flag: Boolean,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            // 0: Adjust SDK ActivityHandler internals, reached only inside that SDK.
            0 -> throw UnsupportedOperationException("ConditionalAction kind $kind")
            else -> (target as FrameLayout).setVisibleOrGone(flag)
        }
    }
}
