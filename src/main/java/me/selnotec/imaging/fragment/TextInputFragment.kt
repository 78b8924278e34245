/*
 * Full-screen text entry for a text sticker, used as a TextInputHost. It inflates once, stops the
 * window from resizing, and lets SoftInputAdjuster position the editor above the keyboard. It
 * prefills the input from the "text" argument and observes the "sticker_input_text" bus channel.
 * Each resume shows the keyboard and posts a task 200 ms later. finishInput removes the channel
 * and runs the finish callback, which defaults to AdjustDispatchAction(6) until setCallback
 * replaces it.
 */
package me.selnotec.imaging.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import app.click.LambdaDispatcher
import gallery.photogallery.pictures.vault.album.activity.ClickRouter
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustDispatchAction
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner
import gallery.photogallery.pictures.vault.album.dialog.DialogActionHandler
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableTask
import editor.listeners.DialogClickListener
import me.selnotec.imaging.AlphaBlendFilter
import me.selnotec.imaging.FilterState
import me.selnotec.imaging.ImageEditorConfig
import me.selnotec.imaging.R
import me.selnotec.imaging.databinding.FragmentImgInputTextBinding
import me.selnotec.imaging.utils.KeyboardUtils
import me.selnotec.imaging.utils.SoftInputAdjuster
import me.selnotec.imaging.view.IMGView
import app.observer.DispatchingObserver
import app.editor.SwitchRunnable
import app.ui.text.SimpleTextWatcher

class TextInputFragment : Fragment(), TextInputHost {
    lateinit var viewBinding: FragmentImgInputTextBinding
    private var imageView: IMGView? = null
    val imgView: IMGView? get() = imageView
    var isShown = false
    /**
     * Passing null to setCallback leaves finishInput with nothing to run.
     */
    private var onFinished: (() -> Any?)? = AdjustDispatchAction(6)
    private var isResumed = false
    private var wasResumed = false

    /**
     * A single observer instance is kept, so the same object is registered with the bus.
     */
    private val textObserver = DispatchingObserver(this, 15)

    override fun asFragment(): Fragment {
        return this
    }

    override fun setImageView(imageView: IMGView) {
        this.imageView = imageView
    }

    /**
     * This is ignored here, so the flag has no effect for this host.
     */
    override fun setInputEnabled(enabled: Boolean) {
        return
    }

    /**
     * This is ignored here, so the listener is never stored or called.
     */
    override fun setDismissListener(callback: LockerTaskRunner?) {
        return
    }

    override fun setCallback(callback: FilterState?) {
        this.onFinished = callback
    }

    /**
     * The given function receives this fragment itself.
     */
    override fun apply(onFinished: AlphaBlendFilter) {
        onFinished.invoke(this)
    }

    /** Marks the input focused and ready once the keyboard has been shown (200 ms after resume). */
    fun markInputReady() {
        // onPause clears this again, so it is true only between this call and the next pause.
        isResumed = true
    }

    fun finishInput() {
        // The back event is logged only if the fragment has resumed at least once.
        if (isShown) {
            ImageEditorConfig.logEvent("edit_text__addtext_back")
        }
        // The channel is dropped before the finish callback runs, so the callback sees the bus
        // without it.
        LiveEventBus.get().bus.remove("sticker_input_text")
        onFinished?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::viewBinding.isInitialized) {
            viewBinding = FragmentImgInputTextBinding.inflate(inflater, container, false)
            ImageEditorConfig.logEvent("edit_text__addtext_show")
            val window = activity?.window
            // ADJUST_NOTHING stops the window from resizing for the keyboard; the keyboard offset
            // is left to SoftInputAdjuster below.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            // The inner frame starts invisible, so it takes up layout space but is not drawn until
            // made visible elsewhere.
            viewBinding.frameLayout1.visibility = View.INVISIBLE
            viewBinding.root.setOnClickListener(ClickRouter(1))
            val onSoftKeyListener = DialogActionHandler(this, 6)
            viewBinding.stickerEditView.apply {
                SoftInputAdjuster.adjustFragmentForKeyboard(
                    fragment = this@TextInputFragment,
                    root = this,
                    target = this,
                    onSoftKeyboardChanged = onSoftKeyListener
                )
                ViewCompat.setOnApplyWindowInsetsListener(
                    viewBinding.frameLayout,
                    SwitchableTask(18)
                )
                // The watcher's dispatcher receives both the edit view and this fragment, so text
                // changes can update either.
                binding.inputView.addTextChangedListener(
                    SimpleTextWatcher(
                        LambdaDispatcher(
                            18,
                            this,
                            this@TextInputFragment
                        ),
                        0
                    )
                )
                // A missing "text" argument, or one with no string, leaves the input empty.
                binding.inputView.setText(arguments?.getString("text") ?: "")
                // Action 1 of ActionClickListener clears this edit view's input.
                binding.clearView.setOnClickListener(ActionClickListener(this, 1))
                binding.confirmView.setImageResource(R.drawable.baseline_arrow_upward_black)
                binding.confirmView.setOnClickListener(DialogClickListener(6, this@TextInputFragment, this))
            }
            // The observer is registered with the fragment as its lifecycle owner, not the view
            // lifecycle.
            LiveEventBus.get().with("sticker_input_text").observe(this, textObserver)
        }
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        if (!wasResumed) {
            wasResumed = true
        }
        // The keyboard is requested on every resume. The delayed task then runs 200 ms later,
        // after the keyboard has had time to appear.
        KeyboardUtils.showKeyboard(viewBinding.stickerEditView.binding.inputView)
        viewBinding.stickerEditView.postDelayed(SwitchRunnable(this, 6), 200)
        isShown = true
    }

    override fun onPause() {
        super.onPause()
        // Clearing on pause means the ready flag has to be set again after the next resume.
        this.isResumed = false
    }
}
