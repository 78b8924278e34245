/*
 * Plays the transition into the save-result screen by animating the saved bitmap between the
 * result icon's frame and the editor's visible bitmap frame while header and info views fade and
 * slide. startInternal waits for layout, sizes the animator view, puts each animated view into its
 * start state, then builds and starts one AnimatorSet and keeps it in animatorSet. resetViews
 * restores the result views and clears that field. startSaveResult wraps startInternal so that
 * exceptions are printed instead of thrown.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.graphics.toRectF

import com.ga.editor.basecommon.widget.TypeFaceTextView
import com.lanbetec.photoeditor.util.awaitViewPost

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentEditSaveBinding
import gallery.photogallery.pictures.vault.album.utils.setGone

class SaveResultAnimatorHelper(private val binding: ActivityEditorBinding) {
    val context = binding.compositeEditView.context
    /**
     * Set by startInternal after the set starts and cleared by resetViews; it is null before the
     * first start.
     */
    var animatorSet: AnimatorSet? = null

    /**
     * A quarter of the screen width, 270 px on a 1080 px wide display; the info texts start this
     * far to the right.
     */
    private val slideDistance: Int = binding.rootLayout.context.resources.displayMetrics.widthPixels / 4
    private val spacing: Int = context.resources.getDimensionPixelSize(R.dimen.editor_padding_16)

    @SuppressLint("ObjectAnimatorBinding")
    suspend fun startInternal(saveBinding: FragmentEditSaveBinding, savedBitmap: Bitmap) {
        val cardView = saveBinding.cardView
        // Returns without animating when the editor has no visible bitmap frame.
        val bitmapFrame = binding.compositeEditView.getBitmapVisibleFrame() ?: return
        // Wait for layout
        binding.rootLayout.requestLayout()
        // Suspends until the root has been laid out, so the global rect read next is current.
        binding.rootLayout.awaitViewPost()

        val viewFrame = Rect().also { saveBinding.iconImage.getGlobalVisibleRect(it) }.toRectF().apply {
            // offsetTo keeps the left edge and the size but moves the top to 0, so only the icon's
            // horizontal position carries over.
            offsetTo(left, 0f)
        }
        val animatorView = saveBinding.saveAnimatorView
        animatorView.layoutParams = animatorView.layoutParams.apply {
            // Matches the measured height of the editor view that bitmapFrame comes from.
            height = binding.compositeEditView.measuredHeight
        }
        animatorView.animateBitmap(savedBitmap, viewFrame, spacing, duration = 300L,
            viewRadius = 0f,
            targetFrame = bitmapFrame, targetRadius = 0f
        )
        // Waits for the new layout params and bitmap setup to take effect before the animators are
        // built.
        animatorView.awaitViewPost()

        // These start values match the from-values of the animators below, so nothing shows at
        // full opacity before the set starts.
        binding.titleLabel.alpha = 0f
        saveBinding.pathText.alpha = 0f
        saveBinding.titleText.alpha = 0f
        cardView.alpha = 0f
        saveBinding.sizeText.translationX = slideDistance.toFloat()
        saveBinding.labelText.translationX = slideDistance.toFloat()
        saveBinding.hintText.translationX = slideDistance.toFloat()
        saveBinding.formatText.translationX = slideDistance.toFloat()
        saveBinding.sizeText.alpha = 0f
        saveBinding.labelText.alpha = 0f
        saveBinding.hintText.alpha = 0f
        saveBinding.formatText.alpha = 0f

        val titleLabelAnimator = ObjectAnimator.ofFloat(binding.titleLabel, View.ALPHA, 0f, 1f)
        val closeButtonAnimator = ObjectAnimator.ofFloat(binding.closeButton, View.ALPHA, 0f, 1f)
        // The subtitle fades out while the other views fade in.
        val subtitleAnimator = ObjectAnimator.ofFloat(binding.subtitleText, View.ALPHA, 1f, 0f)
        val pathTextAnimator = ObjectAnimator.ofFloat(saveBinding.pathText, View.ALPHA, 0f, 1f)
        val titleTextAnimator = ObjectAnimator.ofFloat(saveBinding.titleText, View.ALPHA, 0f, 1f)
        val cardViewAnimator = ObjectAnimator.ofFloat(cardView, View.ALPHA, 0f, 1f)

        // Path and title fade in after 100 ms, and the staggered info set below is chained after
        // this set.
        val infoSlideFadeInSet = AnimatorSet().apply {
            playTogether(pathTextAnimator, titleTextAnimator)
            duration = 300L
            startDelay = 100L
        }
        val saveAnimatorSet =
            saveBinding.saveAnimatorView.createAnimator(from = false)
        val animatorSet = AnimatorSet().apply {
            playTogether(saveAnimatorSet, titleLabelAnimator, closeButtonAnimator, subtitleAnimator,
                cardViewAnimator, infoSlideFadeInSet)
            // Info texts slide in one after another once the fade-in set has finished
            play(AnimatorSet().apply {
                // In the chained set each text starts 50 ms after the one before it, from sizeText
                // at 0 ms to formatText at 150 ms, all after the set's own 200 ms delay.
                playTogether(
                    createSlideFadeIn(saveBinding.sizeText).apply {
                        startDelay = 0
                        duration = 500
                    },
                    createSlideFadeIn(saveBinding.labelText).apply {
                        startDelay = 50
                        duration = 500
                    },
                    createSlideFadeIn(saveBinding.hintText).apply {
                        startDelay = 100
                        duration = 500
                    },
                    createSlideFadeIn(saveBinding.formatText).apply {
                        startDelay = 150
                        duration = 500
                    }
                )
                startDelay = 200
            }).after(infoSlideFadeInSet)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300L
            addListener(SaveAnimatorListener(saveBinding, this@SaveResultAnimatorHelper))
            start()
        }
        // Stored after start so resetViews, which nulls it, and other holders of this helper can
        // reach the running set.
        this@SaveResultAnimatorHelper.animatorSet = animatorSet
    }

    /**
     * Slides the view from slideDistance back to its laid-out X while fading it in, matching the
     * start state set in startInternal; callers override its delay and duration.
     */
    private fun createSlideFadeIn(
        view: TypeFaceTextView,
    ): AnimatorSet {
        val slideIn = ObjectAnimator.ofFloat(
            view, View.TRANSLATION_X,
            slideDistance.toFloat(), 0f
        )

        val fadeIn = ObjectAnimator.ofFloat(
            view, View.ALPHA,
            0f, 1f
        )

        return AnimatorSet().apply {
            playTogether(slideIn, fadeIn)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500
        }
    }

    companion object {

        /**
         * Restores the result texts to full opacity and zero offset, hides the subtitle and drops
         * the set reference without cancelling the set.
         */
        fun resetViews(
            saveBinding: FragmentEditSaveBinding,
            animatorHelper: SaveResultAnimatorHelper
        ) {
            // 重置所有视图状态
            saveBinding.apply {

                // 重置透明度
                titleText.alpha = 1f
                pathText.alpha = 1f
                pathText.alpha = 1f

                // 重置位移
                sizeText.translationX = 0f
                labelText.translationX = 0f
                hintText.translationX = 0f
                formatText.translationX = 0f

                // 重置透明度
                sizeText.alpha = 1f
                labelText.alpha = 1f
                hintText.alpha = 1f
                formatText.alpha = 1f

            }

            // binding is reachable here because the companion belongs to the class that declares
            // this private property.
            animatorHelper.binding.subtitleText.setGone()

            animatorHelper.animatorSet = null
        }

    }

}

/**
 * Any Exception from startInternal, including one thrown after a suspension, is printed and
 * swallowed, so the caller carries on normally.
 */
suspend fun SaveResultAnimatorHelper.startSaveResult(toViewBinding: FragmentEditSaveBinding, resultBitmap: Bitmap) {
    try {
        this.startInternal(toViewBinding, resultBitmap)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
