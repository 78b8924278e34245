package com.adjust.sdk

import android.widget.FrameLayout
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

/**
 * Kind 0 expects an ActivityHandler target and any other kind a FrameLayout; otherwise the cast
 * throws.
 */
internal class ConditionalAction(
    private val target: Any,
    private val flag: Boolean,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> ActivityHandler.k(target as ActivityHandler, flag)
            else -> setVisibleOrGone(target as FrameLayout, flag)
        }
    }
}
