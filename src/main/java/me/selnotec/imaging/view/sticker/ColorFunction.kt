/*
 * View base class that holds a source bitmap, a color value and a listener, and fades its own
 * alpha in and out over 300 ms. fadeOut hides the view and calls onFadeOutEnd unless touch is set
 * when the fade ends. fadeIn stops any pending fade-out first.
 */
package me.selnotec.imaging.view.sticker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.animation.DecelerateInterpolator

abstract class ColorFunction(context: Context?) : View(context) {
    var touch: Boolean = false
    /**
     * An alias backed by touch, so reads and writes go to the same field.
     */
    var touching: Boolean by this::touch
    var mOriginBitmap: Bitmap? = null
    var mListener: OnColorChangedListener? = null
    var color: Int = 0
    var alphaAnimator: ObjectAnimator? = null

    fun fadeOut() {
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f)
        alphaAnimator?.setDuration(300)
        alphaAnimator?.setInterpolator(DecelerateInterpolator())
        alphaAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (touch) {
                    alphaAnimator?.cancel()
                } else {
                    visibility = GONE
                    if (mListener != null) {
                        mListener!!.onFadeOutEnd()
                    }
                }
            }
        })
        alphaAnimator?.start()
    }

    fun fadeIn() {
        // Listeners are removed first because cancel also fires onAnimationEnd, which would
        // otherwise set the view GONE or call onFadeOutEnd during the fade-in.
        alphaAnimator?.removeAllListeners()
        alphaAnimator?.cancel()
        // Starts from 0 whatever alpha the cancelled fade-out had reached.
        val fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f)
        fadeInAnimator.setDuration(300)
        fadeInAnimator.setInterpolator(DecelerateInterpolator())
        fadeInAnimator.start()
    }

    open fun setBitmap(mBitmapBack: Bitmap) {
        mOriginBitmap = mBitmapBack
    }

    fun setOnColorChangedListener(listener: OnColorChangedListener?) {
        mListener = listener
    }

    /**
     * Only forwards to View; the GONE set by fadeOut passes through here.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    interface OnColorChangedListener {
        fun onColorChanged(color: Int)

        fun onFadeOutEnd()

        fun onColorPreview(color: Int)
    }
}
