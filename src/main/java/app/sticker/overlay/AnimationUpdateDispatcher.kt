/*
 * Forwards each frame of a ValueAnimator to one of several unrelated targets, chosen by the
 * integer key fixed at construction. The target is held as Any and cast to the type its branch
 * expects on every update. Most branches copy the animator's current Float into an alpha value,
 * while others pass the whole animator to the target or drive its progress. A key that doesn't
 * match its target's type fails with ClassCastException at the first frame, not at construction.
 */
package app.sticker.overlay

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import anim.AnimatorValues
import com.android.ratelib.StarRippleView
import app.editor.listeners.FadeViews
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewAnimationHelper
import gallery.photogallery.pictures.vault.album.activity.preview.StoryPreviewAnimationHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorCurvePanelBinding
import me.selnotec.imaging.view.ColorShowView

// Several animator update listeners sharing one class, selected by key
class AnimationUpdateDispatcher(private val view: Any, val key: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Keys 0 to 9 have their own branches; any other key, including a negative one, falls
        // through to the ripple branch.
        when (key) {

            0 -> {
                // The cast checks the target and smart-casts view for the next call, which
                // receives the animator itself and reads the frame from it.
                view as ColorShowView
                view.moveOutRect(animation)
            }

            // 1: media3 DefaultTimeBar's scrubber animation, reached only inside that library.
            1 -> throw UnsupportedOperationException("AnimationUpdateDispatcher key $key")

            2 -> {
                view as FadeViews
                // The animator must produce Float values, as ValueAnimator.ofFloat does; an Int
                // animator would fail this cast.
                val value: Float = animation.animatedValue as Float
                view.applyFraction(value)
            }

            3 -> {
                // Branches 3 to 7 read the frame through AnimatorValues rather than animatedValue,
                // and its result must be a Float or the cast throws.
                val k = AnimatorValues.getAnimatorValue("", "", animation) as Float
                view as ViewGroup
                view.alpha = k
            }

            4 -> {
                val k = AnimatorValues.getAnimatorValue("", "", animation) as Float
                // Binding targets are faded through a view they hold, not set directly.
                view as EditorCurvePanelBinding
                view.panelLayout.alpha = k
            }

            5 -> {
                val k = AnimatorValues.getAnimatorValue("", "", animation) as Float
                view as EditorAdjustPanelBinding
                view.rootView.alpha = k
            }

            6 -> {
                val k = AnimatorValues.getAnimatorValue("", "", animation) as Float
                view as View
                view.alpha = k
            }

            7 -> {
                val k = AnimatorValues.getAnimatorValue("", "", animation) as Float
                view as ConstraintLayout
                view.alpha = k
            }

            8 -> {
                val k = animation.animatedValue as Float
                view as MediumPreviewAnimationHelper
                view.binding.topOverlay.alpha = k
            }

            9 -> {
                val k = animation.animatedValue as Float
                view as StoryPreviewAnimationHelper
                view.binding.dividerView.alpha = k
            }

            else -> {
                // The ripple progress is set first, then invalidate() requests a redraw with it,
                // and resetRipple receives the animator itself.
                val float = animation.animatedValue as Float
                view as StarRippleView
                view.innerProgress = float
                view.invalidate()
                view.resetRipple(animation)
            }
        }
    }
}
