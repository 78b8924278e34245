/*
 * Provides a frame layout whose viewBinding getter always returns null.
 */
package me.selnotec.imaging.widget

import android.widget.FrameLayout

import me.selnotec.imaging.databinding.ImageLayoutCutoutBinding

class ImageCutOutLayout protected constructor() : FrameLayout(null) {
    val viewBinding: ImageLayoutCutoutBinding?
        get() = null
}
