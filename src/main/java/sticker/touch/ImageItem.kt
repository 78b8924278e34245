package sticker.touch

import android.graphics.Rect
import android.view.View

/** A sticker placed on the image: its content view, bounds and scale mode. */
interface ImageItem {
    val contentView: View
    val contentFrame: Rect
    fun getVisiblePosition(): Rect
    fun getContentScaledWidth(): Int
    fun getContentScaledHeight(): Int
    fun setStableMode(stableMode: Int)
    fun setStable(stable: Boolean)
    fun getStickZoomFactor(): Float
    fun getScale(): Float

    /** Whether the sticker is the focused one (EditorState keeps it apart from the others). */
    fun isActive(): Boolean
    fun setActive(active: Boolean)
    fun isDisabled(): Boolean
}
