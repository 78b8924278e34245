/*
 * A full-screen, bottom-anchored dialog fragment that lists selectable items in a wrapping
 * flexbox, with a text input and a send button. onCreateView inflates the layout, onStart sizes
 * and dims the window and makes it resize for the keyboard, and onViewCreated builds the
 * ReasonAdapter from the lazily loaded items and config and wires the listeners.
 * UnlockInputCallback writes isUnlocked and reads adapter, so both must stay public. type chooses
 * which analytics events fire on create and on cancel.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.hideSystemBars
import com.ga.editor.basecommon.widget.TypeFaceButton
import com.google.android.flexbox.FlexboxLayoutManager
import click.ReasonAdapter
import items.ImageItem
import feedback.DialogBuilder as ReasonConfig
import app.analytics.AnalyticsLogger
import app.logging.Logger2
import app.media.query.SwitchFunction
import me.selnotec.imaging.utils.KeyboardHideObserverHolder
import me.selnotec.imaging.utils.SoftInputAdjuster
import editor.listeners.EditTouchListener
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LazyCreator
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.NoopClickListener
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.activity.listActivity.ValueSupplier
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import kotlin.jvm.internal.Ref

class UnlockResultFolderDialog2(
    val type: Int = 1,
    val resultCallback: ((Boolean) -> Unit)? = null,
    private val title: String? = null,
    val items: ArrayList<String>? = null
) : DialogFragment() {
    companion object {
        @JvmField
        val TAG = CommonHelper.decodeString("", "")
    }

    /**
     * True while the Arrange item is selected; set by UnlockInputCallback after each selection.
     */
    var isUnlocked = false
    var pendingDismiss = false

    /**
     * Created on first read, which happens when onViewCreated builds the adapter.
     */
    private val imageItems by lazy(LazyCreator(this, 21))

    /** The folder's photos, for the value supplier that builds the list dialog's config. */
    fun imageItemsValue(): Any? = imageItems

    private val folderInfo by lazy(ValueSupplier(this, 10))


    /**
     * Null until onViewCreated runs.
     */
    var adapter: ReasonAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Removes the title bar; requestWindowFeature must be called before the dialog's content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Any fragment already under the same tag is removed in the same transaction, so
            // repeated calls leave one instance.
            val ft = manager.beginTransaction()
            val prev = manager.findFragmentByTag(tag)
            if (prev != null) {
                ft.remove(prev)
            }
            ft.add(this, tag)
            // Committing with state loss allows showing after the activity saved its state; any
            // exception is swallowed, so show may silently do nothing.
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        try {
            // Removes the fragment first, then logs: type 1 logs feedback, type 2 a generic event,
            // and any other type logs nothing.
            val ft = parentFragmentManager.beginTransaction()
            ft.remove(this)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.toString()
        }
        when (type) {
            1 -> AnalyticsLogger.logAddFeedback(CommonHelper.decodeString("", ""))
            2 -> AnalyticsLogger.logEvent(
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "")
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only type 2 logs on creation.
        when (type) {
            2 -> AnalyticsLogger.logEvent(
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "")
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_unlock_result_folder_2, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.also { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            // Half dimming behind the full-size window; bottom gravity anchors the content.
            params.dimAmount = 0.5f
            params.gravity = Gravity.BOTTOM
            window.attributes = params
            // Resize mode shrinks the window when the keyboard opens, so the input stays visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All view wiring is skipped for a dead activity, but the cancel, dismiss and animation
        // settings below still apply.
        if (CompatUtil.isActivityAlive(activity)) {
            isCancelable = true

            val content = view.findViewById<View>(R.id.content)
            val input = view.findViewById<AppCompatEditText>(R.id.input)
            val markIcon = view.findViewById<FrameLayout>(R.id.mark)
            val sendButton = view.findViewById<TypeFaceButton>(R.id.send_dialog_btn)
            val closeButton = view.findViewById<ImageView>(R.id.action_close)
            val scrollView = view.findViewById<NestedScrollView>(R.id.scrollView)
            val recyclerView = view.findViewById<RecyclerView>(R.id.rv)
            val titleText = view.findViewById<TextView>(R.id.text_title)

            view.setOnClickListener(DispatchingClickListener(this, 17))
            // A click listener makes content clickable, so taps inside it stop there instead of
            // reaching the root view's listener.
            content.setOnClickListener(NoopClickListener(2))
            // requireActivity throws when detached, hence the isAdded check.
            if (isAdded) {
                val activity = requireActivity()
                val adjuster = AdjustItem(this, scrollView)
                activity.lifecycle.addObserver(KeyboardHideObserverHolder.observer)
                val window: Window = activity.getWindow()
                SoftInputAdjuster.adjustWindowForKeyboard(window, null, null, 0, adjuster)
            }
            // A null or empty title keeps the layout's default text.
            if (title != null && title.isNotEmpty()) titleText.text = title
            Logger2.d(TAG, CommonHelper.decodeString("", ""))
            // A mutable float starting at 0f, shared with the input's touch listener.
            val dragThreshold = Ref.FloatRef()
            input.setOnTouchListener(EditTouchListener(dragThreshold, 4))
            Logger2.d(TAG, CommonHelper.decodeString("", ""))
            // The lazy values are untyped, so they are cast to what ReasonAdapter expects.
            @Suppress("UNCHECKED_CAST")
            adapter = ReasonAdapter(imageItems as List<ImageItem>, folderInfo as ReasonConfig, UnlockInputCallback(
                inputView = input,
                dialog = this,
                markContainer = markIcon,
                textButton = sendButton
            ))
            // Starts disabled and dimmed, matching the state UnlockInputCallback sets for an empty
            // selection.
            sendButton.isClickable = false
            sendButton.isEnabled = false
            sendButton.alpha = 0.5f
            val layoutManager = FlexboxLayoutManager(context)
            // Row direction, so items fill left to right and wrap.
            layoutManager.flexDirection = 0
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            setDebouncedClickListener(AdjustItem(input, this), closeButton)

            setDebouncedClickListener(SwitchFunction(9, this, input), sendButton)

            dialog?.setOnKeyListener(BackKeyListener())
            dialog?.setOnShowListener(DialogShowListener3(this, 0))
        }
        // Outside taps cancel the dialog, which runs onCancel and its logging.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        dialog?.setOnDismissListener(MultiCaseDismissListener(this, 2))
        dialog?.window?.setWindowAnimations(R.style.DialogFadeAnimation)
        dialog?.window?.let {
            it.hideSystemBars()
        }
    }


}
