/*
 * Provides a frame layout that inflates the edit layout into itself, keeps its binding, and tracks
 * the edit mode.
 */
package me.selnotec.imaging.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import me.selnotec.imaging.R
import me.selnotec.imaging.databinding.ImageLayoutEditBinding

class ImageEditLayout(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0) {
    var onImageEditListener: OnImageEditListener? = null
    val viewBinding: ImageLayoutEditBinding

    init {
        // Inflation must come first, because bind looks up the child views that inflate attaches
        // to this layout.
        LayoutInflater.from(context).inflate(R.layout.image_layout_edit, this, true)
        viewBinding = ImageLayoutEditBinding.bind(this)
    }

    /** The text tool's edit mode; 0 leaves it and hides the layout. */
    var mode = 0

    fun setEditMode(mode: Int) {
        this.mode = mode
        // Nonzero modes leave visibility alone, so this method never makes the layout visible
        // again.
        if (mode == 0) visibility = GONE
    }

    interface OnImageEditListener {
        val position: Int
    }
}
