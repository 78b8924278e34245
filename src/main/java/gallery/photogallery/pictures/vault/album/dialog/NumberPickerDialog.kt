/*
 * Shows a modal picker for an integer between config.minValue and config.maxValue. It has minus
 * and plus icons and an editable text box. The constructor builds the view and window only while
 * the activity is alive; otherwise binding and dialog stay null and show() does nothing. The
 * shared currentValue field is written by NumberPickerTextWatcher as the user types and is
 * rendered by updateValueText. updateButtons enables or dims the two icons from that value.
 * isUpdatingText is the flag the watcher checks so that its own rewrites of the text box are not
 * re-processed.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.ui.clicks.ClickActionHandler
import app.ui.clicks.ClickDispatchHandler
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import app.dispatch11.DispatchRunnable
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.adapter.IndexedClickListener
import gallery.photogallery.pictures.vault.album.databinding.DialogNumberPickerBinding
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import app.video.brightness.DialogDismissListener
import app.logging.Logger2

/**
 * 数字选择器对话框
 * 支持+/-按钮和输入框
 */
class NumberPickerDialog(
    val activity: Activity,
    val config: Config
) {
    
    /**
     * Both dialog and binding are null when the activity was not alive at construction.
     */
    var dialog: AlertDialog? = null
    @JvmField
    var binding: DialogNumberPickerBinding? = null
    /**
     * Starts from config.initialValue without clamping; the range is applied only when the text
     * watcher parses input.
     */
    var currentValue: Int = config.initialValue
    /**
     * Set by NumberPickerTextWatcher around its own setText call so the change it triggers is
     * ignored.
     */
    var isUpdatingText = false
    var hidden = false

    @JvmField
    val valueUpdater = DispatchRunnable(this, 14)

    /**
     * minValue and maxValue are inclusive bounds, 1 to 5 by default. The only use made of unit
     * here is whether it is empty. confirmBtnBackground is passed straight to
     * setBackgroundResource.
     */
    data class Config(
        val title: String,
        val initialValue: Int,
        val minValue: Int = 1,
        val maxValue: Int = 5,
        val unit: String? = null,
        val confirmBtnBackground: Int = 2131231078,
        val onConfirm: (Int) -> Unit,
        val onDismiss: ((Boolean) -> Unit)?,
        val onCancel: (() -> Unit)? = null,
    )
    
    init {
        if (CompatUtil.isActivityAlive(activity)) {
            binding = DialogNumberPickerBinding.inflate(LayoutInflater.from(activity))
            dialog = AlertDialog.Builder(activity, 2131951980)
                .setView(binding?.root)
                .create()
            dialog?.window?.apply {
                // FLAG_NOT_FOCUSABLE is set before show(); show() later passes the window to
                // SystemUtil.clearWindowFlag.
                setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                setDimAmount(0.8f)
            }
            binding?.apply {
                titleText.text = config.title
                // A non-empty unit right-aligns the number and shows messageText; otherwise the
                // number is centred and messageText is gone.
                val hasUnit = !TextUtils.isEmpty(config.unit)
                if (hasUnit) {
                    inputEdit.gravity = Gravity.END
                } else {
                    inputEdit.gravity = Gravity.CENTER
                }

                messageText.setVisibleOrGone(hasUnit)

                confirmButton.setBackgroundResource(config.confirmBtnBackground)
                // This runs before the text watcher is attached, so filling in the initial value
                // does not pass through the watcher.
                updateValueText()
            }

            // 设置监听器
            dialog?.setOnShowListener(DialogShowListener3(this, 0))

            dialog?.setOnDismissListener(DialogDismissListener(this, 3))
            
            // 设置按钮点击事件
            binding?.apply {
                // The click handlers receive either the dialog, the binding or both, with an
                // integer that selects their action.
                contentLayout.setOnClickListener(ClickDispatchHandler(5, this@NumberPickerDialog, this))
                
                // 输入框文本变化监听
                inputEdit.addTextChangedListener(NumberPickerTextWatcher(this@NumberPickerDialog, this))
                
                // 减按钮点击事件
                decreaseIcon.setOnClickListener(DispatchingClickListener(this@NumberPickerDialog, 21))
                
                // 加按钮点击事件
                increaseIcon.setOnClickListener(IndexedClickListener(this@NumberPickerDialog, 9))
                
                // 取消按钮
                cancelButton.setOnClickListener(BindingClickListener(1, this, this@NumberPickerDialog))
                
                // 确认按钮
                confirmButton.setOnClickListener(ClickActionHandler(2, this, this@NumberPickerDialog))
            }
        }
    }

    fun show() {
        // Nothing is shown when construction was skipped because the activity was not alive.
        if (binding == null || dialog == null) return
        try {
            hidden = false
            dialog!!.show()

            SystemUtil.hideSystemUi(dialog!!.window)
            SystemUtil.clearWindowFlag(dialog!!.window)
        } catch (e: Throwable) {
            Logger2.error("show NumberPickerDialog error:$e")
        }
    }

    /**
     * 更新按钮状态
     */
    fun updateButtons(isEmpty: Boolean) {
        // Both icons are disabled while the box is empty. With min 1, max 5 and a value of 1,
        // minus is disabled and plus is enabled.
        val canDecrease = !isEmpty && currentValue > config.minValue
        val canIncrease = !isEmpty && currentValue < config.maxValue
        
        binding?.decreaseIcon?.isEnabled = canDecrease
        // Disabled icons are dimmed to 20% opacity.
        binding?.decreaseIcon?.alpha = if (canDecrease) 1.0f else 0.2f
        
        binding?.increaseIcon?.isEnabled = canIncrease
        binding?.increaseIcon?.alpha = if (canIncrease) 1.0f else 0.2f
    }
    
    /**
     * 更新数值文本显示
     */
    fun updateValueText() {
        binding?.let { b ->
            val newText = currentValue.toString()
            // isUpdatingText is not set here, so the attached watcher re-parses this text. Because
            // the value is already in range, that pass stores the same number.
            b.inputEdit.setText(newText)
            // This moves the cursor to the end of the new text.
            b.inputEdit.setSelection(b.inputEdit.text?.length ?: 0)
            updateButtons(false)
        }
    }
}
