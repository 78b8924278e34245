/*
 * Abstract FrameLayout for retouch views: subclasses set an image, report the current matrix
 * (possibly null), take the jump reset flag and suspend in awaitSnapshot. It has only the
 * three-argument constructor.
 */
package com.lanbetec.photoeditor.retouch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseRetouchImageView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    abstract fun setJumpReset(isJumpReset: Boolean)

    abstract fun getCurrentMatrix(): Matrix?

    abstract fun setImage(bitmap: Bitmap)

    abstract suspend fun awaitSnapshot()

}
