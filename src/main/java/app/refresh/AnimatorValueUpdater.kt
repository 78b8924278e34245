/*
 * Turns each frame of a ValueAnimator into a view update, with mode choosing both what the untyped
 * target is cast to and what gets changed. Mode 6 shifts an array of views, 4 writes a loading
 * percentage, 5 fades the preview bars, 2 hands the value to FadeViews, and 7 drives a ripple's
 * outer progress. Any mode without its own branch updates a DepthBlinkView's blink alpha, while
 * modes 0, 1 and 3 throw instead of updating.
 */
package app.refresh

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import app.editor.listeners.FadeViews
import app.math.MathUtils
import app.ui.callbacks.MultiCallback
import com.android.ratelib.StarRippleView
import com.lanbetec.photoeditor.view.depth.DepthBlinkView
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewAnimationHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.ActivityMediumPreviewBinding
import java.util.Locale

/**
 * The caller must pair target and mode; a target of another type fails with ClassCastException on
 * the first frame, not at construction.
 */
class AnimatorValueUpdater(val target: Any, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val b = target
        when (mode) {
            6 -> {
                val views = b as Array<View?>
                val f = animation.animatedValue as Float
                // Every non-null view gets the same translationY, so the views move as one; null
                // slots are skipped.
                for (v in views) {
                    v?.translationY = f
                }
            }
            // 3: no caller of this program builds this mode (a PartScaleTouchView highlight fade).
            3 -> throw UnsupportedOperationException("AnimatorValueUpdater mode $mode")
            4 -> {
                val progress = MultiCallback.getAnimatorValue("", "", animation) as Float
                val textView: TextView = (b as ActivityEditorBinding).phasedLoading.getLoadingProgressView()
                val format = StringLookup.lookup("", "")
                // The value passes through clampMax with 99.0f before formatting, and Locale.US
                // keeps the digits and decimal separator the same whatever the device locale.
                val text = String.format(Locale.US, format, MathUtils.clampMax(progress, 99.0f))
                StringLookup.lookup("", "")
                textView.text = text
            }
            5 -> {
                val helper = b as MediumPreviewAnimationHelper
                val f = animation.animatedValue as Float
                val binding: ActivityMediumPreviewBinding = helper.binding
                // All three take the same alpha, so the top bar, the overlay and the bottom bar
                // fade in step.
                binding.topBar.rootView.alpha = f
                binding.topOverlay.alpha = f
                binding.bottomBar.rootView.alpha = f
            }
            2 -> {
                val fadeViews = b as FadeViews
                fadeViews.applyFraction(animation.animatedValue as Float)
            }
            7 -> {
                val value = animation.animatedValue as Float
                val view = b as StarRippleView
                view.outerProgress = value
                view.invalidate()
                view.resetRipple(animation)
            }
            // 0 (SmartRefreshLayout's header scroll) and 1 (CameraX ScreenFlashView's fade): library
            // internals, reached only inside those libraries.
            0 -> throw UnsupportedOperationException("AnimatorValueUpdater mode $mode")
            1 -> throw UnsupportedOperationException("AnimatorValueUpdater mode $mode")

            else -> {
                val companion = DepthBlinkView.DEFAULT_STATE
                val view = b as DepthBlinkView
                // Frames that arrive while the view is in any other mode leave blinkAlpha
                // unchanged and request no redraw.
                if (view.currentMode == view.blinkMode) {
                    view.blinkAlpha = animation.animatedValue as Float
                    view.invalidate()
                }
            }
        }
    }
}
