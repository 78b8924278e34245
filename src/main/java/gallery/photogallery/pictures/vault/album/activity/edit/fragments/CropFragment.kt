/*
 * Crop panel of the editor: a ratio picker whose choices set the aspect ratio on the shared
 * PhotoEditor, plus a tip task posted shortly after the view appears. getInstance injects the
 * editor and editType before attachment. Otherwise, the base class fills in the editor from
 * EditorActivity in onCreate.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import com.lanbetec.photoeditor.PhotoEditor
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import gallery.crop.AspectRatio
import gallery.crop.Size2
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeCommandRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.CropEditController
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.RatioSelectedView
import gallery.photogallery.pictures.vault.album.databinding.FragmentCropBinding

open class CropFragment : BaseCropFragment() {

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentCropBinding.inflate(LayoutInflater.from(context))
    }

    var popupWindow: PopupWindow? = null
    var animator: ObjectAnimator? = null
    var cropEditController: CropEditController? = null

    /** The tip popup and its swing animation, under the names the crop tip task uses. */
    var tipPopup by this::popupWindow
    var tipAnimator by this::animator

    fun requireBinding(): FragmentCropBinding = binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.rootLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.ratioView.setOnRatioListener(object : RatioSelectedView.OnRatioListener {
            // Smooth scrolling of the ratio list is requested only when editType is 19.
            override fun shouldSmoothScroll(): Boolean = isLocked()

            override fun onOptionSelected(size: Size2) {
                // With no editor attached, the choice is dropped; otherwise a 16 by 9 option
                // becomes AspectRatio(16, 9).
                val photoEditor = photoEditor ?: return
                photoEditor.setAspectRatio(AspectRatio(size.width, size.height))
            }

            override fun onSelectionReset() {
                // Resetting the ratio only marks a pending straighten on the crop controller, and
                // only if a controller is set.
                cropEditController?.pendingStraighten = true
            }

            override fun onCollapsedChanged(isCollapsed: Boolean) {
            }
        })

        // ArrangeCommandRunnable is posted on the ratio view and runs 800 ms later on the UI
        // thread.
        val delayedTask = ArrangeCommandRunnable(this, 3)
        binding.ratioView.postDelayed(delayedTask, 800L)
    }

    companion object {
        /** A new CropFragment for the crop panel; mode is the editor's mode (19 locks the ratio). */
        @JvmStatic
        fun getInstance(photoEditor: PhotoEditor?, mode: Int): CropFragment = CropFragment().also {
            it.photoEditor = photoEditor
            it.editType = mode
        }
    }
}

/** The crop tip popup's dismiss listener (mode 0 of the editor's shared popup dismiss handler). */
typealias TipDismissListener = EditDismissHandler
