/*
 * Hosts a rotation ruler and four buttons that pass rotate, flip and reset actions to the
 * photoEditor inherited from BaseCropFragment. While the fragment is resumed, user-made ruler
 * changes become updateRotation calls and the ruler's scroll state is mirrored to the editor. Each
 * button does nothing while the ruler is scrolling, logs an event outside special crop mode, acts
 * on the editor and then notifies the callback.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import common.ServiceLocator
import flows.collectEach
import font.FontLoader
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.FragmentRotateBinding
import app.analytics2.EventLogger
import gallery.photogallery.pictures.vault.album.utils.setOnClick

class RotateFragment : BaseCropFragment() {

    /**
     * Inflated without locking on first access, which is onCreateView, so the view returned there
     * is the one configured in onViewCreated.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentRotateBinding.inflate(layoutInflater) }
    /**
     * Set by the host; while null, button results are not reported anywhere.
     */
    var callback: RotateCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The ruler starts at zero each time the view is created.
        binding.rotation.setCurrentValue(0f)
        context?.let {
            // The bold font is applied only when a context is attached and the loader returns a
            // typeface; otherwise the ruler keeps its default.
            FontLoader.load(R.font.red_hat_bold, it)?.let { typeFace ->
                binding.rotation.typeface = typeFace
            }
        }

        runWhenResumed {
            // A scale that is not a Number is dropped by the safe cast, so the editor only ever
            // receives float angles.
            binding.rotation.scaleState.collectEach { scaleState ->
                // Only changes flagged by the ruler are forwarded to the editor
                if (scaleState.fromUser.not()) {
                    return@collectEach
                }
                (scaleState.scale as? Number)?.let { newScale ->
                    photoEditor?.updateRotation(newScale.toFloat())
                }
            }
        }

        runWhenResumed {
            binding.rotation.scrollState.collectEach {
                photoEditor?.setScrolling(it)
            }
        }

        setOnClick(binding.rotateLeft) {
            // Taps are ignored while the ruler is still scrolling.
            if (binding.rotation.isScrolling()) {
                return@setOnClick
            }
            if (!isSpecialCropMode()) {
                EventLogger.logEvent(ServiceLocator.decode("", ""))
            }
            photoEditor?.rotateLeft()
            callback?.onDone()
        }

        setOnClick(binding.rotateRight) {
            if (binding.rotation.isScrolling()) {
                return@setOnClick
            }
            if (!isSpecialCropMode()) {
                EventLogger.logEvent(ServiceLocator.decode("", ""))
            }
            photoEditor?.rotateRight()
            callback?.onDone()
        }

        setOnClick(binding.flip) {
            if (binding.rotation.isScrolling()) {
                return@setOnClick
            }
            if (!isSpecialCropMode()) {
                EventLogger.logEvent(ServiceLocator.decode("", ""))
            }
            photoEditor?.flip()
            // Flip mirrors the ruler by negating it: 15 becomes -15, and a missing or non-numeric
            // scale counts as 0.
            val currentRotation = (binding.rotation.scaleState.value.scale as? Number)?.toFloat() ?: 0f
            binding.rotation.setCurrentValue(currentRotation * -1)
            // Flip reports isLeft true, while the two rotate buttons report onDone.
            callback?.onRotated(isLeft = true, isRight = false)
        }

        setOnClick(binding.reset) {
            if (binding.rotation.isScrolling()) {
                return@setOnClick
            }
            if (!isSpecialCropMode()) {
                EventLogger.logEvent(ServiceLocator.decode("", ""))
            }
            photoEditor?.reset()
            val currentRotation = (binding.rotation.scaleState.value.scale as? Number)?.toFloat() ?: 0f
            binding.rotation.setCurrentValue(currentRotation * -1)
            // Reset also negates the ruler value and reports isRight true.
            callback?.onRotated(isLeft = false, isRight = true)
        }
    }

    /**
     * Implemented by the host to receive the results of the button actions.
     */
    interface RotateCallback {
        fun onRotated(isLeft: Boolean, isRight: Boolean)
        fun onDone()
    }
}
