/*
 * One animator update listener whose mode selects one of three behaviours. Mode 0 slides the text
 * overlay by the text tool's height, mode 1 passes a rect to a callback on every frame, and any
 * other mode animates trailing dots on a DotAnimatedTextView. first and second are untyped and
 * cast inside each branch, so the caller must pass the types that branch expects or a
 * ClassCastException is thrown.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.ValueAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.callbacks.MultiCallback
import com.lanbetec.photoeditor.croprotateperspective.crop.model.AnimatableRectF
import app.dispatch8.CallbackWrapper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import kotlin.jvm.internal.Ref
import jallavan.cleaner.framework.widget.DotAnimatedTextView

internal class DispatchingAnimatorListener(
    private val mode: Int,
    private val first: Any,
    private val second: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        when (mode) {
            0 -> {
                val bottomValue = MultiCallback.getAnimatorValue("", "", it) as Float
                val binding = first as ActivityEditorBinding
                val textToolLayout = second as Ref.ObjectRef<ConstraintLayout>
                // textToolLayout is a Ref, so its element is read on every frame and the height of
                // whatever layout it holds at that moment is used.
                binding.textOverlayFrame.translationY =
                    (1 - bottomValue) * textToolLayout.element.measuredHeight
            }

            1 -> {
                val invoke = first as CallbackWrapper
                val animatableRectF = second as AnimatableRectF
                // The same AnimatableRectF instance is passed on each frame, so the callback sees
                // its values as they stand during the animation.
                invoke.invoke(animatableRectF)
            }

            else -> {
                var mCurrentIndex = DotAnimatedTextView.INITIAL_INDEX
                // The animated value must be an Int, and `as` binds before `%`. Values 0, 1, 2, 3…
                // become steps 0, 1, 2, 0…; for example, 7 gives 1.
                mCurrentIndex = it.animatedValue as Int % 3

                val baseText = first as String
                // Adding "..." only when it is missing means the last three characters are always
                // dots, so the length-3 offsets below never go negative.
                val spannableString = if (baseText.endsWith("...")) {
                    SpannableString(baseText)
                } else {
                    SpannableString("$baseText...")
                }
                val view = second as DotAnimatedTextView


                // All three dots first get the view's own colour, and the transparent spans below
                // then cover part of that range.
                spannableString.setSpan(
                    ForegroundColorSpan(view.currentTextColor),
                    spannableString.length - 3,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Hides the last one or two dots depending on the animation step.
                when (mCurrentIndex) {
                    // Step 0 hides the last two dots, leaving one visible.
                    0 -> {
                        spannableString.setSpan(
                            ForegroundColorSpan(Color.TRANSPARENT),
                            spannableString.length - 2,
                            spannableString.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    // Step 1 hides only the last dot, and step 2 adds no transparent span, so all
                    // three dots show.
                    1 -> {
                        spannableString.setSpan(
                            ForegroundColorSpan(Color.TRANSPARENT),
                            spannableString.length - 1,
                            spannableString.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                // The text is rebuilt from first on every frame, so each step starts from all dots
                // visible.
                view.text = spannableString
            }
        }
    }
}
