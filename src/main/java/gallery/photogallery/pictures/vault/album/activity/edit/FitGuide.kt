package gallery.photogallery.pictures.vault.album.activity.edit

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitGuideAnimationView
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding

/** The fit tool's loading veil over the photo while the tool prepares. */
val ActivityEditorBinding.fitLoading: View
    get() = root.findViewById(R.id.fit_loading)

/** The layer the fit tool's first-use guide shows on, and its animation. */
val ActivityEditorBinding.fitGuideLayer: View
    get() = root.findViewById(R.id.fit_guide_layer)

val ActivityEditorBinding.fitGuideAnimation: FitGuideAnimationView
    get() = root.findViewById(R.id.fit_guide_animation)

/** Ends the fit tool's first-use guide: hides its layer once the animation has run or on a touch. */
internal fun EditOperateCoordinator.finishFitGuide() {
    activity.binding.fitGuideAnimation.cancelAnimation()
    activity.binding.fitGuideLayer.visibility = View.GONE
    isGuideFinished = true
}

/** A touch on the fit guide's layer ends the guide; the touch goes no further. */
internal class FitGuideTouchListener(private val coordinator: EditOperateCoordinator) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) coordinator.finishFitGuide()
        return true
    }
}
