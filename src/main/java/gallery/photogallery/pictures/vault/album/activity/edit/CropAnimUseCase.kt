/*
 * Shows the crop panel in the editor's bottom frame. The other panels are hidden, the frame's
 * content is replaced with the crop layout, and the code waits for layout. The composite view is
 * then resized by the height difference, and two 200 ms animations run one after the other.
 * Callers must invoke showThisPanel from a coroutine, since it suspends while waiting for layout.
 * The loading flow is cleared once the panel is visible, and the ActionInvoker2 built here runs
 * when the animation set ends.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.dispatch9.ActionInvoker2
import app.dispatch9.SupplierFactory

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator

import com.lanbetec.photoeditor.util.awaitViewPost

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorCropNewBinding
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

import app.dispatch5.ModuleProvider

import kotlinx.coroutines.flow.MutableStateFlow

class CropAnimUseCase(
    val binding: ActivityEditorBinding,
    val cropBinding: EditorCropNewBinding,
    val callback: SupplierFactory,
    val host: ModuleProvider
) {

    init {
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
    }

    /**
     * Observable loading state. showThisPanel sets it to false as soon as the crop frame is made
     * visible.
     */
    val loading = MutableStateFlow(false)

    suspend fun showThisPanel() {
        binding.run {
            panelLayout.setGone()
            separatorView.setGone()
            textFrame.setGone()
            mosaicFrame.setInvisible()

            mosaicFrame.translationY =
                mosaicFrame.resources.getDimensionPixelSize(2131165458).toFloat()
            // Removing every child first leaves the crop root as the frame's only child.
            mosaicFrame.removeAllViews()
            mosaicFrame.addView(cropBinding.root)

            // Suspends until the frame's posted work runs, so the measuredHeight values read below
            // reflect the newly added crop layout rather than 0.
            mosaicFrame.awaitViewPost()

            // Resizes by the difference between the two layouts. For example, a crop root of 600
            // px and a cropLayout of 400 px passes 200.
            compositeEditView.adjustHeight(
                cropBinding.root.measuredHeight - cropLayout.measuredHeight
            )

            val animSet = cropBinding.root.let { cropRoot ->
                val onEnd = ActionInvoker2(this@CropAnimUseCase, 25)

                // Both controls stay disabled while the panel animates in.
                subtitleText.isEnabled = false
                doneIcon.isEnabled = false

                optionsLayout.translationY = 0f
                cropLayout.translationY = 0f

                // Overrides the earlier dimension-based offset: the frame now starts one full
                // crop-panel height down, the offset the second animator's listener works from.
                mosaicFrame.translationY = cropRoot.measuredHeight.toFloat()

                val animator1 = ValueAnimator.ofFloat(1f, 0f).apply {
                    duration = 200
                    addUpdateListener(EditorAnimationUpdater(binding, 1))
                }
                val animator2 = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 200
                    addUpdateListener(LayoutOffsetAnimatorListener(mosaicFrame, cropRoot, 0))
                }

                val animatorSet = AnimatorSet()
                // animator1 runs 1→0 to completion before animator2 runs 0→1, so the set lasts 400
                // ms. The interpolator set on the AnimatorSet applies to both children.
                animatorSet.play(animator1).before(animator2)
                animatorSet.interpolator = AccelerateDecelerateInterpolator()
                animatorSet.start()

                CommonHelper.decodeString("", "")

                // The frame becomes visible only after the animation has been started, so it first
                // appears at its shifted position.
                mosaicFrame.setVisibleOrGone(true)
                loading.value = false

                // The listener is added after start(). It still receives the end event, because
                // the set keeps running for about 400 ms after this point.
                animatorSet.addListener(InvokeOnEndListener(this@CropAnimUseCase, onEnd))
                animatorSet.addListener(EmptyAnimatorListener())
                animatorSet
            }
        }
    }

}
