/*
 * Shows one image page in the edit preview, on top of what EditPreviewMediaFragment already does.
 * It reads its page position from the fragment arguments in onCreate. When the view is ready it
 * listens to progressUpdates on the activity-scoped EditPreviewViewModel, and it stops listening
 * in onDestroyView. initPreviewImage lays a centred play-button image over the preview and turns
 * off the image's rotate, scale and tap-zoom gestures. A tap on that overlay goes to the host
 * activity only when the activity implements PreviewListener.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.preview

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ga.editor.basecommon.mvpvm.ViewUpdateObserver
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.preview.vm.EditPreviewViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class EditPreviewImageFragment : EditPreviewMediaFragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    var position2: Int = DEFAULT_POSITION

    var overlayView: ImageView? = null

    /**
     * One observer instance is kept so that onDestroyView removes the same object that onViewReady
     * registered.
     */
    val previewObserver = ViewUpdateObserver(this, 1)

    override fun createPlaceholder(context: FragmentActivity): Drawable? {
        return context.resources.getDrawable(R.drawable.placeholder_picture_filled, context.theme)
    }

    override fun onViewReady() {
        val activity = requireActivity()
        // The view model is scoped to the activity, so this fragment shares one instance with the
        // activity and the other pages.
        val viewModel = ViewModelProvider(activity).get(EditPreviewViewModel::class.java)
        viewModel.progressUpdates.observe(this, previewObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The position falls back to 0 when the fragment has no arguments.
        position2 = arguments?.getInt(CommonHelper.decode("", "")) ?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val activity = requireActivity()
        val viewModel = ViewModelProvider(activity).get(EditPreviewViewModel::class.java)
        // observe was bound to the fragment's lifecycle, not the view's, so this stops updates
        // reaching a fragment whose view is gone.
        viewModel.progressUpdates.removeObserver(previewObserver)
    }

    override fun initPreviewImage() {
        super.initPreviewImage()
        overlayView = ImageView(binding.container.context).apply {
            id = 2131362905
            setImageResource(R.drawable.ic_playbtn)
            // The overlay is a square, with both sides taken from the same dimension.
            val sizePx = this@EditPreviewImageFragment.resources.getDimensionPixelSize(R.dimen.common_dimen_52dp)
            layoutParams = FrameLayout.LayoutParams(sizePx, sizePx).apply {
                gravity = Gravity.CENTER
            }
        }
        binding.container.addView(overlayView)
        overlayView?.setOnClickListener(PreviewAddOnListener(this))
        binding.previewImage.apply {
            setRotationEnabled(false)
            setScaleEnabled(false)
            setDoubleTopEnabled(false)
            setFingerRotationEnabled(false)
            setDoubleTapZoomable(false)
        }
    }

    class PreviewAddOnListener(private val fragment: EditPreviewImageFragment) : View.OnClickListener {

        /**
         * Nothing happens when the fragment is detached or the activity does not implement
         * PreviewListener.
         */
        override fun onClick(v: View) {
            (fragment.activity as? PreviewListener)?.onCallback()
        }
    }

}
