/*
 * Hosts a text-entry screen for a text sticker: the keyboard opens on resume, the input container
 * is sized to the space above it, and typed text is mirrored into a preview and into the attached
 * sticker's IMGText. Setup runs once, on the first onCreateView, and later calls reuse the same
 * root. Hiding the keyboard while the screen counts as showing calls dismissDialog. That method
 * logs an event, drops the "sticker_input_text" bus entry and runs the dismiss callback. The
 * sticker must be set through setStickerView before typing for its text to be updated.
 */
package me.selnotec.imaging.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.EventObserver
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.collage.SingleAdSlot
import gallery.photogallery.pictures.vault.album.dialog.StickerClickListener
import gallery.photogallery.pictures.vault.album.viewmodel.InsetsListener
import analytics.Analytics
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.databinding.FragmentImgInputTextBinding
import me.selnotec.imaging.utils.KeyboardUtils
import me.selnotec.imaging.utils.ViewUtils
import me.selnotec.imaging.view.TextStickerHolder
import screen.ScreenUtils
import textwatcher.TextWatcherAdapter

class InputTextDialogFragment : Fragment(), StickerEditHost {

    lateinit var viewBinding: FragmentImgInputTextBinding

    private var resumedBefore: Boolean = false

    /**
     * Set true 200 ms after each onResume and false in onPause, so a keyboard-hidden event during
     * that window does not dismiss the screen.
     */
    private var isShowing = false

    /**
     * Becomes true after the first onResume; until then dismissDialog does not log the back event.
     */
    private var hasResumed = false

    private var stickerView: TextStickerHolder? = null

    private var showListener: (() -> Unit)? = null

    private val liveObserver = EventObserver(this, 13)
    /**
     * Starts as an empty lambda, so dismissing before a callback is set does nothing beyond the
     * logging and bus cleanup.
     */
    private var onDismissCallback: (() -> Unit)? = { }

    override fun setShowListener(listener: () -> Unit) {
        showListener = listener
    }

    override fun getFragment(): Fragment = this

    override fun withFragment(block: Fragment.() -> Unit) {
        block.invoke(this)
    }

    override fun setDismissible(dismissible: Boolean) = Unit

    override fun setOnDismissCallback(callback: () -> Unit) {
        onDismissCallback = callback
    }

    override fun setStickerView(view: TextStickerHolder) {
        stickerView = view
    }


    /**
     * Removes the "sticker_input_text" key from the bus map only if it is present, then runs the
     * dismiss callback.
     */
    fun dismissDialog() {
        if (hasResumed)
            Analytics.logEvent("edit_text__addtext_back")
        val bus = LiveEventBus.get().bus
        if (bus.containsKey("sticker_input_text")) {
            bus.remove("sticker_input_text")
        }
        onDismissCallback?.invoke()
    }

    override
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!this::viewBinding.isInitialized) {
            viewBinding = FragmentImgInputTextBinding.inflate(inflater, container, false)
            Analytics.logEvent("edit_text__addtext_show")

            // With ADJUST_NOTHING the window is not resized for the keyboard, so the container
            // height is computed manually in the keyboard listener below.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

            // Kept invisible until the keyboard is up and the container has its height, then shown
            // 100 ms later.
            viewBinding.inputTextContainer.visibility = View.INVISIBLE

            viewBinding.root.setOnClickListener(SingleAdSlot(6))

            ViewUtils.bindKeyboardListener(this, viewBinding.stickerEdit, viewBinding.stickerEdit, {
                if (KeyboardUtils.isKeyboardShowing(this)) {
                    viewBinding.stickerEdit.visibility = View.VISIBLE
                    viewBinding.inputTextContainer.updateLayoutParams<ViewGroup.LayoutParams> {
                        val screenHeight = resources.displayMetrics.heightPixels
                        var keyboardHeight = 0
                        try {
                            keyboardHeight = KeyboardUtils.getKeyboardHeight(requireActivity())
                        } catch (e: Throwable) {
                            // the height stays 0 when it can't be read
                        }
                        // For example, a 2400 px screen with a 900 px keyboard gives 1500 px; if
                        // the keyboard height cannot be read, the container takes the full screen
                        // height.
                        height = screenHeight - keyboardHeight
                    }
                    viewBinding.inputTextContainer.postDelayed({
                        viewBinding.inputTextContainer.visibility = View.VISIBLE
                    }, 100)
                    viewBinding.tvInputText.requestLayout()
                    viewBinding.stickerEdit.invalidate()
                } else {
                    // Only dismisses once the delayed flag from onResume is set.
                    if (isShowing) {
                        dismissDialog()
                    }
                    viewBinding.stickerEdit.visibility = View.INVISIBLE
                }
            }, 52)

            ViewCompat.setOnApplyWindowInsetsListener(viewBinding.bottomLayout, InsetsListener(7))

            viewBinding.stickerEdit.apply {
                binding.etSticker.addTextChangedListener(TextWatcherAdapter { text ->
                    binding.ivClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                    // If the sticker's text view has no IMGText yet, a new IMGText(text, -1) is
                    // created; otherwise the existing one is updated in place and assigned back.
                    if (stickerView?.textView != null) {
                        val imgText = stickerView?.textView?.imgText?.also {
                            it.setText(text)
                        } ?: IMGText(text, -1)
                        stickerView?.textView?.imgText = imgText
                    }
                    viewBinding.tvInputText.text = text
                    // Passes the screen height as the offset, which ScrollView clamps to its
                    // content, so the preview scrolls to its end.
                    viewBinding.scrollView.scrollTo(0, ScreenUtils.getScreenHeight(context))
                })
                // Setting the text fires the watcher above, so the preview and sticker receive the
                // initial "text" argument, or an empty string when it is absent.
                binding.etSticker.setText(arguments?.getString("text") ?: "")
                binding.ivClear.setOnClickListener(StickerClickListener(this, 11))
                binding.ivApply.setImageResource(R.drawable.ic_edit_apply)
                binding.ivApply.setOnClickListener(ApplyClickListener(1, this@InputTextDialogFragment, this))
            }

            // The observer is tied to this fragment's lifecycle.
            LiveEventBus.get().with("sticker_input_text").observe(this, liveObserver)
        }
    return viewBinding.root
    }

    override fun onPause() {
        super.onPause()
        isShowing = false
    }

    override fun onResume() {
        super.onResume()
        if (!resumedBefore) {
            resumedBefore = true
        }
        // The keyboard is requested on every resume, not only the first.
        KeyboardUtils.showKeyboard(viewBinding.stickerEdit.binding.etSticker)
        viewBinding.stickerEdit.postDelayed({
            isShowing = true
            showListener?.invoke()
        }, 200)
        hasResumed = true
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
