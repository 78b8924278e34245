/*
 * Base view for color pickers: it holds a source bitmap, the picked color, a touch flag and a
 * listener, and can fade itself in. Other classes read touching, color and mListener directly, as
 * AnimatorEndListener does when an animation ends.
 */
package gallery.photogallery.pictures.vault.album.widget.colorpick

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.animation.DecelerateInterpolator
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

abstract class ColorFunction(context: Context) : View(context) {

    interface ColorChangeListener {
        fun onColorSelected(color: Int)
        fun scheduleHide()
        fun cancelHide()
    }

    @JvmField
    val mContext: Context = context

    var mOriginBitmap: Bitmap? = null
    var color: Int = 0
    @JvmField
    var touching: Boolean = false
    var mListener: ColorChangeListener? = null

    open fun setBitmap(bitmap: Bitmap) {
        this.mOriginBitmap = bitmap
    }

    fun setOnColorChangedListener(listener: ColorChangeListener?) {
        this.mListener = listener
    }

    fun setTouch(touching: Boolean) {
        this.touching = touching
    }

    fun fadeIn() {
        // Animates the float property whose name decodeString returns from 0 to 1 over 300 ms,
        // slowing toward the end.
        ObjectAnimator.ofFloat(this, CommonHelper.decodeString("", ""), 0f, 1f).apply {
            duration = 300L
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }
}
