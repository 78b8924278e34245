/*
 * Builds and wires a dialog for editing an ImageStory's title and subtitle, with both fields
 * prefilled from the story. The init block fills the fields and attaches listeners to the clear
 * icons, the cancel and save buttons and both text fields. The text watchers call back into
 * refreshConfirmButton, which greys out or enables the save button from the current text. Binding
 * and dialog are lazy, so neither exists until init touches them, and init does so only while the
 * activity is alive.
 */
package gallery.photogallery.pictures.vault.album.dialog

import app.ui2.MultiActionCallback
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import editor.listeners.DialogClickListener
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import app.dispatch11.DispatchRunnable
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner
import gallery.photogallery.pictures.vault.album.activity.story.StoryEditor
import gallery.photogallery.pictures.vault.album.databinding.ModifyStoryTitleBinding
import app.video.brightness.DialogDismissListener
import app.query.QueryDispatcher
import kotlin.LazyThreadSafetyMode

class ModifyStoryTitleHelper(
    val story: ImageStory,
    @JvmField
    val activity: Activity,
    val callback: QueryDispatcher,
) {
    var actionCallback: MultiActionCallback? = null
    var storyEditor: StoryEditor? = null

    /** Told the confirmed title and subtitle. */
    var confirmListener: ((String, String) -> Unit)? = null

    /** Told when the dialog is gone. */
    var dismissListener: (() -> Unit)? = null

    /**
     * Created on first access without locking, so reads must stay on one thread; the layout is
     * inflated with no parent.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ModifyStoryTitleBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    val dialog: androidx.appcompat.app.AlertDialog by lazy(LazyThreadSafetyMode.NONE) {
        LockerTaskRunner(this, 9).invoke() as androidx.appcompat.app.AlertDialog
    }

    /**
     * Limits are checked against trimmed text, so a 21-character title or a 19-character subtitle
     * after trimming disables the save button.
     */
    val maxTitleLength = 20
    val maxSubTitleLength = 18

    val dispatchRunnable = DispatchRunnable(this, 13)

    /**
     * When the activity is no longer alive, all setup is skipped and neither binding nor dialog is
     * created here.
     */
    init {
        if (CompatUtil.isActivityAlive(activity)) {
            SystemUtil.setWindowFlag(dialog.window)
            dialog.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            binding.etTitle.setText(story.title)
            val subTitle = story.subTitle
            binding.etSubTitle.setText(subTitle)
            // Clear icons start visible only for non-empty stored text; for the subtitle,
            // SubTitleTextWatcher keeps the icon in step afterwards.
            if (!TextUtils.isEmpty(story.title)) {
                binding.ivClearTitle.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(story.subTitle)) {
                binding.ivClearSubTitle.visibility = View.VISIBLE
            }
            // Passing false lets an empty initial title paint the disabled style; with true, that
            // case leaves the button untouched.
            refreshConfirmButton(binding, false)
            dialog.setOnShowListener(DialogShowListener(binding, this))
            dialog.setOnDismissListener(DialogDismissListener(this, 2))
            binding.ivClearTitle.setOnClickListener(ClickHandler(binding, 21))
            binding.ivClearSubTitle.setOnClickListener(DispatchingClickListener(binding, 19))
            binding.tvCancel.setOnClickListener(DialogClickListener(3, binding, this))
            binding.tvSave.setOnClickListener(ClickActionRouter(this, 21))
            binding.etTitle.addTextChangedListener(StoryTitleTextWatcher(binding, this))
            binding.etSubTitle.addTextChangedListener(SubTitleTextWatcher(binding, this))
        }
    }

    /**
     * Falls back to the bottom navigation height in pixels when the dialog has no window.
     * Otherwise it uses the decor view's on-screen top, minus the status bar height and 64dp: a
     * 1200px top, a 60px status bar and 64dp = 192px at density 3 give 948.
     */
    fun computeTopOffset(): Int {
        var i = CompatUtil.dimenToPx(R.dimen.bottom_navi_height)
        val window = dialog.window
        if (window != null) {
            val deco = window.decorView
            val location = IntArray(2)
            deco.getLocationOnScreen(location)
            i = location[1] - DimensionUtil.getStatusBarHeight(activity) - DimensionUtil.dp2px(64f)
        }
        return i
    }

    /**
     * The checks run in order, and the first failure paints the disabled style and returns: blank
     * title, either field over its limit, then isValidText on the title and then the subtitle.
     * Only text that passes every check gets the white, enabled style. Lengths come from the
     * helper's own binding and the other checks from the argument, so callers pass the helper's
     * binding.
     */
    fun refreshConfirmButton(binding: ModifyStoryTitleBinding, refresh: Boolean) {
        val title = this.binding.etTitle.text.toString().trim()

        val subT = this.binding.etSubTitle.text.toString().trim()
        if (TextUtils.isEmpty(binding.etTitle.text.trim().toString())) {
            // With refresh true, as the text watchers pass it, a blank title returns without
            // repainting.
            if (!refresh) {
                binding.tvSave.setTextColor(CompatUtil.getColor2(R.color.text_gray_color))
                binding.tvSave.setBackgroundResource(R.drawable.memory_edit_save_button_disable_bg)
            }
            return
        }
        if (title.length > maxTitleLength || subT.length > maxSubTitleLength) {
            binding.tvSave.setTextColor(CompatUtil.getColor2(R.color.text_gray_color))
            binding.tvSave.setBackgroundResource(R.drawable.memory_edit_save_button_disable_bg)
            return
        }

        if (!isValidText(binding.etTitle)) {
            binding.tvSave.setTextColor(CompatUtil.getColor2(R.color.text_gray_color))
            binding.tvSave.setBackgroundResource(R.drawable.memory_edit_save_button_disable_bg)
            return
        }
        if (!isValidText(binding.etSubTitle)) {
            binding.tvSave.setTextColor(CompatUtil.getColor2(R.color.text_gray_color))
            binding.tvSave.setBackgroundResource(R.drawable.memory_edit_save_button_disable_bg)
            return
        }

        binding.tvSave.setTextColor(CompatUtil.getColor2(R.color.white))
        binding.tvSave.setBackgroundResource(R.drawable.memory_edit_save_button_enable_bg)
    }

    companion object {
        /**
         * Returns false for text that is non-empty but all whitespace, such as three spaces; an
         * empty string passes this check.
         */
        fun isValidText(editText: EditText): Boolean {
            val text = editText.text.toString()
            if (text.isNotEmpty() && TextUtils.isEmpty(text.trim())) {
                return false
            }
            // Reject text that contains any of the reserved characters.
            charArrayOf().forEach { char ->
                if (text.contains(char)) {
                    return false
                }
            }
            return true
        }
    }

}
