/*
 * When an animation ends, removes overlayView from the editor's mosaicFrame and then calls
 * onFinished; start, repeat and cancel are ignored. Since a cancelled Android animator also
 * reports its end, a cancel removes the overlay too. The CropAnimUseCase argument is not stored.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.dispatch9.ActionInvoker2

import android.animation.Animator

import androidx.constraintlayout.widget.ConstraintLayout

import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding

class RemoveViewOnEndListener(
    val binding: ActivityEditorBinding,
    val overlayView: ConstraintLayout,
    val onFinished: ActionInvoker2,
    cropAnimUseCase: CropAnimUseCase
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // The removal comes first, so onFinished already sees the frame without the overlay.
        binding.mosaicFrame.removeView(overlayView)
        onFinished.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
