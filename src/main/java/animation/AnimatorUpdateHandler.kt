/*
 * Routes every frame of a ValueAnimator to one of several views or helpers, chosen by the integer
 * type passed in with the target object. Each branch casts target to the class its type expects,
 * writes the animated value into that object's fields, and then usually redraws it or calls a
 * follow-up method on it. The handler keeps no state of its own, and target and type are fixed for
 * its life, so a mismatched pair fails with a ClassCastException on the first frame. Type codes
 * that match no branch, including TYPE_WATER_RIPPLE_BUTTON, go to the water-ripple branch.
 */
package animation

import android.animation.ValueAnimator
import android.view.View
import app.ui.text2.CountdownBanner
import app.ui.callbacks.MultiCallback
import com.android.ratelib.RateUsDialog
import com.android.ratelib.StarRippleView
import com.lanbetec.photoeditor.view.EditorSaveAnimatorView
import gallery.photogallery.pictures.vault.album.activity.preview.StoryPreviewAnimationHelper
import lib.editor.widget.CustomGradientSeekBar
import jallavan.cleaner.framework.widget.WaterRippleButton

/**
 * 统一的ValueAnimator.AnimatorUpdateListener实现
 * 通过类型参数区分不同的动画更新逻辑
 */
class AnimatorUpdateHandler(
    @JvmField val target: Any,
    @JvmField val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Runs once per animation frame on the animator's thread; each branch reads animatedValue
     * itself, so the animator must produce the value type that branch casts to.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            TYPE_CUSTOM_GRADIENT_SEEKBAR_FADE -> {
                val outer = target as CustomGradientSeekBar
                // Frames are ignored while the user is touching the seek bar, so the fade does not
                // change the bubble during a drag.
                if (!outer.touching) {
                    val alpha = animation.animatedValue as Float
                    CustomGradientSeekBar.updateBubbleAlpha(outer, alpha)
                    // The bubble counts as gone only when the value is exactly 0f. It is then
                    // marked hidden and redrawn, and its alpha is set back to 1f so the stored
                    // alpha is not left at zero once the bubble is hidden.
                    if (alpha == 0f) {
                        outer.bubbleShown = false
                        outer.invalidate()
                        CustomGradientSeekBar.updateBubbleAlpha(outer, 1f)
                    }
                }
            }
            // ColorAbsorbView moves its pick frame with a listener of its own (animateRect), so no
            // caller builds this type.
            TYPE_COLOR_ABSORB -> throw UnsupportedOperationException("AnimatorUpdateHandler type $type")
            TYPE_EDITOR_SAVE_ANIMATOR -> {
                val view = target as EditorSaveAnimatorView
                val value = animation.animatedValue as Float
                // The animated value becomes the rect's right edge in the view's own coordinates,
                // so the bar grows or shrinks horizontally as the animator runs between its start
                // and end values.
                view.rectF.right = value
                view.invalidate()
            }
            TYPE_STORY_PREVIEW -> {
                val fraction = animation.animatedValue as Float
                val helper = target as StoryPreviewAnimationHelper
                // The value is used directly as the divider's alpha, so the animator is expected
                // to run within 0..1.
                helper.binding.dividerView.alpha = fraction
            }
            TYPE_RATE_US_STAR_5_RING -> {
                val dialog = target as RateUsDialog
                // Makes the fifth star card visible on the first frame that finds it hidden; each
                // later frame skips the assignment. Every access is null-safe, so a missing card
                // is skipped silently.
                if (dialog.cardStar5?.visibility != View.VISIBLE) {
                    dialog.cardStar5?.visibility = View.VISIBLE
                }
                val ringAlpha = animation.animatedValue as Float
                // The same value drives both axes, so the card scales uniformly.
                val innerScale = ringAlpha
                dialog.cardStar5?.scaleX = innerScale
                dialog.cardStar5?.scaleY = innerScale
                // Called on every frame with the animator, so the dialog can inspect or stop it
                // mid-run.
                dialog.pauseAndHideStars(animation)
            }
            TYPE_STAR_RIPPLE_VIEW -> {
                val value = animation.animatedValue as Float
                val view = target as StarRippleView
                view.innerProgress = value
                view.invalidate()
                // Called after the redraw on every frame, passing the animator along.
                view.resetRipple(animation)
            }
            TYPE_COUNTDOWN_BANNER -> {
                // Reads the frame value through MultiCallback rather than animatedValue and casts
                // it to Float.
                val value = MultiCallback.getAnimatorValue("", "", animation) as Float
                val countdownBanner = target as CountdownBanner
                countdownBanner.progress = value
                countdownBanner.updateProgressText()
                // The step is chosen from progress as read back after updateProgressText, not from
                // the raw frame value.
                val currentProgress = countdownBanner.progress
                // For example, progress 80 falls in 75.1..90 and gives step 3, and 100 gives step
                // 4. A value between two bounds, such as 55.05, or a value outside 0..100, goes to
                // else and gives step 1.
                countdownBanner.step =
                    when (currentProgress) {
                        in 0f..55f -> 1
                        in 55.1f..75f -> 2
                        in 75.1f..90f -> 3
                        in 90.1f..100f -> 4
                        else -> 1
                    }
                countdownBanner.updateMessage()
            }
            else -> {
                // TYPE_WATER_RIPPLE_BUTTON and any other type
                val ratio = animation.animatedValue.toString().toFloat()
                val btn = target as WaterRippleButton
                // The background rect starts inset by offsetX/offsetY and spreads outward as ratio
                // grows. For example, with offsetX 10 and ratio 0.5, dx is 5, the left edge is 5
                // and the right edge is rippleWidth + 15; at ratio 1 the rect spans 0 to
                // rippleWidth + 20.
                val dx = btn.offsetX * ratio
                btn.backgroundLeft = 0.0f + btn.offsetX - dx
                val dy = btn.offsetY * ratio
                btn.backgroundTop = 0.0f + btn.offsetY - dy
                btn.backgroundRight = btn.rippleWidth + btn.offsetX + dx
                btn.backgroundBottom = btn.rippleHeight + btn.offsetY + dy
                // Fades out as the ripple spreads: ratio 0 gives 255, ratio 0.5 gives 127 (127.5
                // truncated), and ratio 1 gives 0.
                val alpha = ((1 - ratio) * 255).toInt()
                btn.backgroundPaint.alpha = alpha
                btn.invalidate()
            }
        }
    }

    /**
     * Type codes for the when in onAnimationUpdate; code 7 has no branch of its own and is handled
     * by the else branch.
     */
    companion object {
        const val TYPE_CUSTOM_GRADIENT_SEEKBAR_FADE = 0
        const val TYPE_COLOR_ABSORB = 1
        const val TYPE_EDITOR_SAVE_ANIMATOR = 2
        const val TYPE_STORY_PREVIEW = 3
        const val TYPE_RATE_US_STAR_5_RING = 4
        const val TYPE_STAR_RIPPLE_VIEW = 5
        const val TYPE_COUNTDOWN_BANNER = 6
        const val TYPE_WATER_RIPPLE_BUTTON = 7
    }
}
