/*
 * Shows a bottom-anchored feedback dialog where the user picks one or more reasons, may type text,
 * and submits. A reason list (supplied or a default set of five) feeds a display config, and both
 * feed a ReasonAdapter shown in a flexbox RecyclerView. A keyboard observer resizes a bottom
 * spacer and scrolls so the input stays reachable. Submitting logs analytics according to
 * feedbackType and only sends a feedback message when the "other" reason is among the selections.
 * The dismiss listener always reports isCanceled to resultCallback, so callers learn whether that
 * message path was taken.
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import b9.ContextProvider
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.widget.TypeFaceButton
import com.lanbetec.photoeditor.util.FilterPropertyFactory
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import gallery.photogallery.pictures.vault.album.R
import app.analytics2.EventLogger
import gallery.photogallery.pictures.vault.album.utils.AdLog
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import com.ga.editor.basecommon.baseUtil.hideSystemBars
import font.FontLoader
import click.ReasonAdapter
import feedback.DialogBuilder as FeedbackConfig
import items.ImageItem as ReasonItem
import share.ShareCallback
import kotlinx.coroutines.launch
import me.selnotec.imaging.utils.KeyboardUtils
import me.selnotec.imaging.utils.KeyboardHideObserverHolder
import me.selnotec.imaging.utils.ViewUtils
import zk.ServiceLocator
import kotlin.math.max

/**
 * Constructor arguments pick the analytics branch, the title text and the reason labels; a null
 * title or reason list falls back to the layout text and the built-in reasons.
 */
class EditorFeedbackDialog(
    private val feedbackType: Int = LAUNCHER_FEEDBACK,
    private val resultCallback: ((Boolean) -> Unit)? = null,
    private val title: String? = null,
    private val reasons: List<String>? = null
) : DialogFragment() {

    /**
     * Only these two values trigger analytics; any other feedbackType logs nothing on cancel or
     * submit.
     */
    companion object {
        const val LAUNCHER_FEEDBACK = 1
        const val EDITOR_FEEDBACK = 2
    }

    /**
     * Null until onViewCreated builds it; the submit handler reads the selected items and the item
     * list from it.
     */
    internal var adapter: ReasonAdapter? = null
    private var submitting = false
    /**
     * Set to true only when a submit includes the "other" reason; the dismiss listener passes it
     * to resultCallback, so closing or cancelling reports false.
     */
    private var isCanceled = false

    /**
     * Each supplied string is wrapped as an item; otherwise five defaults are used. Their order
     * matters because editor analytics map selections by index.
     */
    private val reasonList by lazy {
        reasons?.map { ReasonItem(it) }?.toMutableList() ?: arrayListOf(
            ReasonItem(CompatUtil.getString(R.string.fb_reason_app_not_work)),
            ReasonItem(CompatUtil.getString(R.string.fb_reason_too_ads)),
            ReasonItem(CompatUtil.getString(R.string.photo_editor_reason_uninterested)),
            ReasonItem(CompatUtil.getString(R.string.fb_reason_cant_support)),
            ReasonItem(CompatUtil.getString(R.string.fb_reason_other)),
        )
    }

    /**
     * Reading this forces reasonList too, since its items are copied into the params before the
     * config wraps them.
     */
    private val config: FeedbackConfig by lazy {
        FeedbackConfig.DialogParams()
            .apply {
                themeColor = R.color.colorPrimary
                reasonTypeface = FontLoader.load(R.font.red_hat_bold, ContextProvider.get())
                normalBackground = R.drawable.fb_bg_reason_balck_unselected
                selectedBackground = R.drawable.fb_bg_reason_white_selected
                selectedTextColor = R.color.black
                reasonTextColor = R.color.white
                reasonList.let {
                    // Inside apply, reasons resolves to the params' own list, so its contents are
                    // replaced by reasonList.
                    reasons.clear()
                    reasons.addAll(it)
                }
            }
            .let { FeedbackConfig(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The no-title feature is requested here, before any content is set on the dialog.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    /**
     * Removes any fragment already under the same tag before adding this one, so only one copy is
     * shown; exceptions from the transaction, such as committing after state is saved, are printed
     * instead of thrown.
     */
    fun showDialog(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            val prev: Fragment? = manager.findFragmentByTag(tag)
            if (prev != null) transaction.remove(prev)
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs for the close icon, outside touches and back-cancels; it logs by feedbackType, and
     * unknown types log nothing.
     */
    override fun onCancel(dialog: DialogInterface) {
        when (feedbackType) {
            LAUNCHER_FEEDBACK -> EventLogger.logEvent(ServiceLocator.decode("", ""))
            EDITOR_FEEDBACK -> {
                EventLogger.logEventWithValue(ServiceLocator.decode("", ""), ServiceLocator.decode("", ""))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the editor variant logs an event on creation.
        if (feedbackType == EDITOR_FEEDBACK) {
            EventLogger.logEventWithValue(ServiceLocator.decode("", ""), ServiceLocator.decode("", ""))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_add_feedback, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // A transparent window background lets the layout draw its own shape; the window spans
            // the full width, wraps its height, sits at the bottom and dims what is behind it by
            // half.
            dialog.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.attributes = window.attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    dimAmount = 0.5f
                    gravity = Gravity.BOTTOM
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Views, keyboard handling and click handlers are wired only for a valid activity; the
        // window settings at the end of this method run either way.
        if (CompatUtil.isActivityValid(activity)) {
            isCancelable = true

            val editTextReason = view.findViewById<AppCompatEditText>(R.id.edit_text)
            val editTextContainer = view.findViewById<FrameLayout>(R.id.edit_text_container)
            val btnSubmit = view.findViewById<TypeFaceButton>(R.id.btn_submit)
            val ivClose = view.findViewById<ImageView>(R.id.ic_close)
            val scrollview = view.findViewById<NestedScrollView>(R.id.scroll_view)
            val rvReason = view.findViewById<RecyclerView>(R.id.rv_reason)
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            val bottom_space = view.findViewById<View>(R.id.bottom_space)
            if (isAdded) {
                val hostActivity = requireActivity()
                // The holder's observer is tied to the host activity's lifecycle before keyboard
                // tracking starts.
                hostActivity.lifecycle.addObserver(KeyboardHideObserverHolder.observer)
                KeyboardUtils.observeKeyboard(hostActivity.window, null, null, null, 0, false) {
                    // The callback can fire after the fragment leaves, so it stops before touching
                    // requireActivity.
                    if (!isAdded) return@observeKeyboard
                    // Size the bottom spacer to the keyboard so the input stays visible
                    if (it) {
                        val blankParams = bottom_space.layoutParams ?: throw NullPointerException(ServiceLocator.decode("", ""))
                        // Spacer height equals the keyboard's share of the screen: a 2400 px
                        // screen with 1500 px visible gives a 900 px spacer.
                        blankParams.height = ViewUtils.getScreenHeight(requireActivity()) - SystemUtil.getVisibleHeight(requireActivity())
                        bottom_space.layoutParams = blankParams
                    } else {
                        val blankParams = bottom_space.layoutParams ?: throw NullPointerException(ServiceLocator.decode("", ""))
                        blankParams.height = 0
                        bottom_space.layoutParams = blankParams
                    }
                    // Positions are read only after the awaited layout call on the scroll view
                    // returns, so the spacer's new height is counted.
                    lifecycleScope.launch {
                        FilterPropertyFactory.awaitLayout(scrollview)
                        val top: Int = bottom_space.top
                        val decorViewHeight: Int = view.height
                        val screenHeight: Int = ViewUtils.getScreenHeight(requireActivity())
                        val diff = decorViewHeight - screenHeight
                        // Scroll offset is the spacer's top minus (view height minus screen
                        // height), clamped at zero: top 300, view 2000, screen 2400 gives 300 -
                        // (-400) = 700.
                        val scrollHeight = max(0, top - diff)
                        AdLog.logD("EditFeedbackDialog", "view:${view.height} bottom.top：${bottom_space.top} scrollHeight:$scrollHeight")
                        scrollview.scrollTo(0, scrollHeight)
                    }
                }
            }
            if (!title.isNullOrEmpty()) {
                tvTitle.text = title
            }
            // Reading the lazy values here builds the reason items and the config before the
            // adapter needs them.
            val reasonList = reasonList
            val config = config

            adapter = ReasonAdapter(
                reasonList,
                config,
                SubmitInputWatcher(editTextReason, this, editTextContainer, btnSubmit)
            )
            // Submit starts disabled at half alpha; the watcher given to the adapter receives the
            // button, text field and container.
            btnSubmit.isClickable = false
            btnSubmit.isEnabled = false
            btnSubmit.alpha = 0.5f
            val flexBoxLayoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            rvReason.layoutManager = flexBoxLayoutManager
            rvReason.adapter = adapter
            // Cancelling runs onCancel, then the dismiss listener, which reports false unless a
            // submit already set isCanceled.
            ivClose.setDebouncedClickListener {
                editTextReason.clearFocus()
                dialog?.cancel()
            }
            btnSubmit.setDebouncedClickListener {
                val selected = adapter?.getSelectedItems()
                var hasOtherReason = false
                selected?.forEach {
                    // Matching is by displayed text, so a caller-supplied reason only counts as
                    // "other" if its text equals that resource string.
                    if (it.text == CompatUtil.getString(R.string.fb_reason_other)) {
                        hasOtherReason = true
                        return@forEach
                    }
                }
                editTextReason.clearFocus()
                if (hasOtherReason) {
                    // Marking this before sending means the dismiss callback reports true for this
                    // path.
                    isCanceled = true
                    // The record.log path under the crash directory is passed to sendFeedback
                    // together with the typed text and the selected items.
                    val logPath = "${FileUtil.getCrashDir(requireContext())}/record.log"
                    FeedbackUtils.sendFeedback(
                        this.requireActivity(),
                        ServiceLocator.decode("", ""),
                        CompatUtil.getString(R.string.fb_discover_new_problem),
                        editTextReason.text?.toString().orEmpty(),
                        selected,
                        null,
                        logPath,
                        ShareCallback { }
                    )
                }
                when (feedbackType) {
                    LAUNCHER_FEEDBACK -> {
                        // Each selected item logs one event by label; any text other than the four
                        // listed labels, including "other" and custom reasons, takes the else
                        // branch.
                        selected?.forEach {
                            when (it.text) {
                                CompatUtil.getString(R.string.fb_reason_app_not_work) -> {
                                    EventLogger.logEvent(ServiceLocator.decode("", ""))
                                }

                                CompatUtil.getString(R.string.fb_reason_too_ads) -> {
                                    EventLogger.logEvent(ServiceLocator.decode("", ""))
                                }

                                CompatUtil.getString(R.string.photo_editor_reason_uninterested) -> {
                                    EventLogger.logEvent(ServiceLocator.decode("", ""))
                                }

                                CompatUtil.getString(R.string.fb_reason_cant_support) -> {
                                    EventLogger.logEvent(ServiceLocator.decode("", ""))
                                }

                                else -> {
                                    EventLogger.logEvent(ServiceLocator.decode("", ""))
                                }
                            }
                        }
                    }

                    EDITOR_FEEDBACK -> {
                        val reasonAdapter = adapter
                        val reasonList = reasonAdapter?.items
                        if (selected != null && reasonList != null) {
                            selected.forEach { item ->
                                val index = reasonList.indexOf(item)
                                if (index > -1) {
                                    val nameBuilder = StringBuilder(ServiceLocator.decode("", ""))
                                    // Indices 0 to 6 each have their own suffix and higher ones
                                    // share the else suffix; the default list only reaches index
                                    // 4.
                                    when (index) {
                                        0 -> {
                                            nameBuilder.append(ServiceLocator.decode("", ""))
                                        }

                                        1 -> {
                                            nameBuilder.append(ServiceLocator.decode("", ""))
                                        }

                                        2 -> {
                                            nameBuilder.append(ServiceLocator.decode("", ""))
                                        }

                                        3 -> {
                                            nameBuilder.append(ServiceLocator.decode("", ""))
                                        }

                                        4 -> {
                                            nameBuilder.append(ServiceLocator.decode("", ""))
                                        }

                                        5 -> {
                                            nameBuilder.append(ServiceLocator.decode("", ""))
                                        }

                                        6 -> {
                                            nameBuilder.append(ServiceLocator.decode("", ""))
                                        }

                                        else -> {
                                            nameBuilder.append(ServiceLocator.decode("", ""))
                                        }
                                    }
                                    EventLogger.logEventWithValue(ServiceLocator.decode("", ""), nameBuilder.toString())
                                }
                            }
                        }
                    }
                }
                // The dialog closes after every submit, whether or not feedback was sent.
                dismiss()
            }

            dialog?.setOnKeyListener(BackKeyListener())
            // System bars are hidden each time the dialog window is shown.
            dialog?.setOnShowListener { dialog?.window?.hideSystemBars() }
        }
        dialog?.setCanceledOnTouchOutside(true)
        // resultCallback fires on every dismissal, whether from submit, cancel or an outside
        // touch.
        dialog?.setOnDismissListener { resultCallback?.invoke(isCanceled) }
        dialog?.window?.setWindowAnimations(R.style.bottom_dialog_anim_style)
        // The soft keyboard is hidden when the view is set up, and system bars reappear only
        // transiently on swipe.
        ViewCompat.getWindowInsetsController(view)?.let {
            it.hide(WindowInsetsCompat.Type.ime())
            it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

}
