/*
 * Hosts the rotate and flip controls of the crop panel. On view creation it resets the ruler to
 * zero, applies the ruler font when it loads, launches two init tasks with this fragment and gives
 * each of the four buttons a debounced listener built from this fragment and a code. getInstance
 * sets photoEditor and editType on the new instance before returning it.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import com.lanbetec.photoeditor.PhotoEditor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dispatch2.DispatchingCallback
import app.dispatch8.CallbackWrapper
import app.dispatch9.ActionDispatcher
import app.dispatch9.ActionDispatcher2
import app.font.FontLoader
import gallery.photogallery.pictures.vault.album.activity.edit.CropEditController
import gallery.photogallery.pictures.vault.album.databinding.FragmentRotateBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import kotlin.LazyThreadSafetyMode

class RotateEditFragment : BaseCropFragment() {
    /**
     * Nullable and never assigned in this class, so whoever creates the fragment must set it.
     */
    var callback: CropEditController.CropStateSync? = null
    val binding: FragmentRotateBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentRotateBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The ruler starts at zero each time the view is created, not at the editor's current
        // angle.
        binding.rulerView.scrollToScale(0f)
        context?.let { context ->
            val ttcFont = FontLoader.load(2131296260, context)
            ttcFont?.let { binding.rulerView.setTypeface(it) }
        }

        launch(RotateFragmentInit2(this, null))
        launch(RotateFragmentInit3(this, null))
        // This helper takes the listener first and the target view second; the same order is used
        // for all four buttons.
        setDebouncedClickListener(
            ActionDispatcher(this, 9),
            binding.flipHorizontal
        )

        setDebouncedClickListener(
            ActionDispatcher2(this, 14),
            binding.flipVertical
        )

        setDebouncedClickListener(
            CallbackWrapper(this, 20),
            binding.rotateRight
        )

        setDebouncedClickListener(
            DispatchingCallback(this, 19),
            binding.rotateLeft
        )
    }

    companion object {
        /** A new RotateEditFragment for the crop panel; mode is the editor's mode (19 locks the ratio). */
        @JvmStatic
        fun getInstance(photoEditor: PhotoEditor?, mode: Int): RotateEditFragment = RotateEditFragment().also {
            // Both fields are set before the instance is returned, so they are already in place
            // when lifecycle callbacks run.
            it.photoEditor = photoEditor
            it.editType = mode
        }
    }
}
