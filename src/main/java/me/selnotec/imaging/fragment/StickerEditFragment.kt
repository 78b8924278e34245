/*
 * Hosts the sticker text editor as a TextInputHost. Its binding is inflated once and reused. Each
 * time the view is created it resizes for the soft keyboard, shows the keyboard, prefills the text
 * from the "text" argument, wires the two icons and observes the "sticker_input_text" event.
 * Confirm and cancel actions start as defaults and are replaced through setCallback and
 * setDismissListener. Resuming shows the keyboard again and posts a delayed task.
 */
package me.selnotec.imaging.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.keyboard.KeyboardCallback
import app.listeners2.ClickDispatcher
import app.runnables.PinCompleteRunnable
import app.dispatch9.SupplierFactory
import app.ui.text.SimpleTextWatcher
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustDispatchAction
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.EditCallbackObserver
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener
import me.selnotec.imaging.AlphaBlendFilter
import me.selnotec.imaging.FilterState
import me.selnotec.imaging.databinding.LayoutStickerEdit2Binding
import me.selnotec.imaging.utils.adjustFragmentForKeyboard
import me.selnotec.imaging.utils.focusView
import me.selnotec.imaging.utils.showKeyboard
import me.selnotec.imaging.view.IMGView
import phone.cleaner.cache.junk.residual.ResidualLambda

class StickerEditFragment : Fragment(), TextInputHost {
    lateinit var viewBinding: LayoutStickerEdit2Binding

    /**
     * Default confirm and cancel actions stay in place until a non-null callback replaces them.
     */
    var confirmAction: () -> Any? = SupplierFactory(27)
    var cancelAction: () -> Any? = AdjustDispatchAction(7)
    var imgView: IMGView? = null
    var hasBeenShown = false
    var isActive = false
    var isShowing = false
    @set:JvmName("assignInputEnabled")
    var inputEnabled = false

    val stickerTextObserver =

        EditCallbackObserver(this, 11)

    override fun setCallback(callback: FilterState?) {
        // A null callback returns early, leaving the previous action unchanged.
        confirmAction = callback ?: return
    }

    override fun setDismissListener(callback: LockerTaskRunner?) {
        cancelAction = callback ?: return
    }

    override fun setInputEnabled(enabled: Boolean) {
        inputEnabled=enabled
    }

    override fun apply(callback: AlphaBlendFilter) {
        // The edit field takes focus before the callback receives this fragment.
        viewBinding.editText.focusView()
        callback(this)
    }

    override fun asFragment(): Fragment {
        return this
    }

    override fun setImageView(view: IMGView) {
        this.imgView=view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Later calls return the same root view, so the text and state survive view recreation.
        if (!this::viewBinding.isInitialized) {
            this.viewBinding = LayoutStickerEdit2Binding.inflate(inflater, container, false)
        }
        return this.viewBinding.root
    }

    override fun onPause() {
        super.onPause()
        this.isActive = false
    }

    override fun onResume() {
        super.onResume()
        // hasBeenShown turns true on the first resume and is never reset in this class.
        if (!this.hasBeenShown) {
            this.hasBeenShown = true
        }


        this.viewBinding.editText.showKeyboard()

        // The task runs 200 ms after the keyboard request, on the edit field's message queue.
        this.viewBinding.editText.postDelayed(PinCompleteRunnable(this, 8), 200)
        this.isShowing = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ADJUST_RESIZE makes the whole activity window shrink when the soft keyboard opens, not
        // only this fragment.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val keyboardCallback = KeyboardCallback(this, 1)
        val root = this.viewBinding.root
        adjustFragmentForKeyboard(this, root, root, keyboardCallback, 60)
        this.viewBinding.editText.showKeyboard()

        // The watcher is added before setText, so the prefilled text also passes through it; a
        // missing "text" argument gives an empty field.
        this.viewBinding.editText.addTextChangedListener(SimpleTextWatcher(ResidualLambda(this, 1), 0))
        this.viewBinding.editText.setText(arguments?.getString("text") ?: "")
        this.viewBinding.leftIcon.setOnClickListener(DispatchingClickListener(this, 19))
        this.viewBinding.rightIcon.setOnClickListener(ClickDispatcher(this, 4))

        // The observer is tied to this fragment as lifecycle owner.
        LiveEventBus.get().with("sticker_input_text").observe(this, this.stickerTextObserver)
    }


}
