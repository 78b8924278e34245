/*
 * Shows the collage drag guide as a bottom sheet and supplies the animator sets that animate it.
 * Each factory wraps one fixed-length ValueAnimator in an AnimatorSet and leaves the per-frame
 * work to the update listener it attaches. chainAnimatorSets links two sets end to start, and
 * show() posts a runnable 800 ms after the sheet appears.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import gallery.photogallery.pictures.vault.album.databinding.DragGuideLayoutBinding
import gallery.photogallery.pictures.vault.album.utils.makeVisible
import gallery.photogallery.pictures.vault.album.activity.edit.FadeUpdateListener
import gallery.photogallery.pictures.vault.album.activity.edit.ScaleUpdateListener
import oh.DelayedStartRunnable
import v3.ScaleUpdateListener as ScaleProgressListener

//拼图拖拽引导布局显示dialog
class CollageDragGuideDialog protected constructor() :
    BaseBottomSheetHideNavigationDialog<DragGuideLayoutBinding>(
        null
    ) {
    companion object {

        const val INITIAL_STATE: Int = 0

        // 第一个动画结束后启动第二个动画
        @JvmStatic
        fun chainAnimatorSets(first: AnimatorSet, second: AnimatorSet) {
            // The listener stays on first, so second starts again every time first ends. Android
            // also delivers onAnimationEnd after a cancel, so cancelling first still starts
            // second.
            first.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    second.start()
                }
            })
        }

        @JvmStatic
        fun createFadeAnimator(mask: View, isShow: Boolean): AnimatorSet {
            // The value runs from 1.0 to 0.0 when isShow is true, or only to 0.2 otherwise, over
            // 500 ms; FadeUpdateListener decides how the mask reacts.
            return ValueAnimator.ofFloat(1.0f, if (isShow) 0.0f else 0.2f).apply {
                this.duration = 500L
                this.addUpdateListener(FadeUpdateListener(mask, 3))
            }.let {
                return@let AnimatorSet().apply {
                    this.play(it)
                }
            }
        }

        @JvmStatic
        fun createRevealAnimator(
            view: ConstraintLayout
        ): AnimatorSet {
            return ValueAnimator.ofFloat(0.2f, 1.0f).apply {
                this.duration = 500L
                this.addUpdateListener(ProgressUpdateListener(view, 1))
            }.let {
                // makeVisible runs while the set is being built, not when it starts, so the view
                // is shown before the 0.2 to 1.0 run plays.
                view.makeVisible()
                return@let AnimatorSet().apply {
                    this.play(it)
                }
            }
        }

        @JvmStatic
        fun createHideAnimator(view: AppCompatImageView): AnimatorSet {
            return ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                this.duration = 500L
                this.addUpdateListener(ScaleUpdateListener(view, 3))
            }.let {
                return@let AnimatorSet().apply {
                    // EditOperation is added to the set, so it gets the set's lifecycle events
                    // rather than those of the inner animator.
                    this.addListener(EditOperation(view))
                    // An interpolator set on an AnimatorSet is applied to its child, so the 1.0 to
                    // 0.0 run is eased.
                    this.interpolator = AccelerateDecelerateInterpolator()
                    this.play(it)
                }
            }
        }

        @JvmStatic
        fun createShowAnimator(view: AppCompatImageView): AnimatorSet {
            return ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                // At 600 ms this runs longer than the other sets, which all last 500 ms.
                this.duration = 600L
                this.addUpdateListener(ScaleProgressListener(view, 4))
            }.let {
                return@let AnimatorSet().apply {
                    this.play(it)
                }
            }
        }

        @JvmStatic
        fun createPopInAnimator(view: AppCompatImageView): AnimatorSet {
            // The value starts at 0.1 rather than 0, and PopInListener gets the set's events.
            return ValueAnimator.ofFloat(0.1f, 1.0f).apply {
                this.duration = 500L
                this.addUpdateListener(ProgressUpdateListener(view, 0))
            }.let {
                return@let AnimatorSet().apply {
                    this.addListener(PopInListener(view))
                    this.interpolator = AccelerateDecelerateInterpolator()
                    this.play(it)
                }
            }
        }
    }

    override fun show() {
        super.show()
        // The runnable is posted to binding.b after super.show(), so it runs 800 ms after the
        // sheet is shown.
        binding.b.postDelayed(DelayedStartRunnable(this, 17), 800L)
    }
}
