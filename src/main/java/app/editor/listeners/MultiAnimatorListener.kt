/*
 * Drives several unrelated animations from one ValueAnimator update listener, choosing the
 * behaviour by the integer type given at construction and casting the stored target to the class
 * that type expects. On each frame, onAnimationUpdate reads the animator's animated value or
 * fraction and pushes it into the target. Depending on the type, that sets alpha on up to three
 * views, a progress rectangle's left edge, a sandwich view's frame, a formatted loading text, a
 * vertical translation on an array of views, or a colour view's rect. The target and type are
 * fixed together, so a mismatched pair fails with a ClassCastException on the first frame.
 */
package app.editor.listeners

import android.animation.ValueAnimator
import android.view.View
import app.ui.callbacks.MultiCallback
import com.lanbetec.photoeditor.view.EditorSaveAnimatorView
import com.lanbetec.photoeditor.view.ImageSandwichView
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.widget.colorpick.ColorShowView
import java.util.Locale
import jallavan.cleaner.framework.widget.LoadingTextView
import app.math.MathUtils

class MultiAnimatorListener : ValueAnimator.AnimatorUpdateListener {
    @JvmField
    val target: Any?
    @JvmField
    val type: Int

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val target = this.target
        when (this.type) {
            0 -> {
                (target as FadeViews)
                // Type 0 expects the animator to produce Float values; each of the three FadeViews
                // slots is optional, and a null slot is skipped while the others still fade.
                val floatValue = valueAnimator.getAnimatedValue() as Float
                val view = target.mainView
                if (view != null) {
                    view.setAlpha(floatValue)
                }
                val view2 = target.sideView
                if (view2 != null) {
                    view2.setAlpha(floatValue)
                }
                val view3 = target.extraView
                if (view3 != null) {
                    view3.setAlpha(floatValue)
                }
            }
            1 -> {
                (target as EditorSaveAnimatorView).progressRect.left = valueAnimator.getAnimatedValue() as Float
            }
            2 -> {
                (target as ImageSandwichView<*>).applyAnimationFrame(valueAnimator.getAnimatedFraction())
            }
            3 -> {
                // Type 3 reads its value through MultiCallback.getAnimatorValue rather than
                // directly, formats it with Locale.US so the digits do not depend on the device
                // locale, and writes it into the editor binding's loading progress view.
                val progress = MultiCallback.getAnimatorValue("", "", valueAnimator) as Float
                if (progress < 100.0f) {
                    val textView = (target as ActivityEditorBinding).phasedLoading.loadingProgressView
                    val text = String.format(Locale.US, CommonHelper.decodeString("", ""), MathUtils.clampMax(progress, 100.0f))
                    CommonHelper.decodeString("", "")
                    textView.setText(text)
                } else {
                    val textView = (target as ActivityEditorBinding).phasedLoading.loadingProgressView
                    val text = String.format(Locale.US, CommonHelper.decodeString("", ""), MathUtils.clampMax(progress, 100.0f))
                    CommonHelper.decodeString("", "")
                    textView.setText(text)
                }
            }
            4 -> {
                (target as Array<*>)
                val translation = valueAnimator.getAnimatedValue() as Float
                // Null array entries are skipped; every non-null entry must be a View, and all of
                // them get the same translationY on each frame.
                for (element in target) {
                    if (element != null) {
                        (element as View).setTranslationY(translation)
                    }
                }
            }
            5 -> {
                (target as ColorShowView).moveOutRect(valueAnimator)
            }
            else -> {
                target as LoadingTextView
                throw NullPointerException()
            }
        }
    }

    constructor(loadingTextView: LoadingTextView, arrayList: ArrayList<Any>?) {
        this.type = 6
        this.target = loadingTextView
    }

    /**
     * The target's class is not checked here, only by the cast inside onAnimationUpdate when the
     * first frame arrives.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }
}
