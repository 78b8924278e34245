/*
 * Keeps NumberPickerDialog.currentValue in step with the text box while the user types. Values are
 * clamped to the config range, and an out-of-range value is written back into the box.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.text.Editable
import android.text.TextWatcher
import gallery.photogallery.pictures.vault.album.databinding.DialogNumberPickerBinding
import app.math.MathUtils

/**
 * 数字选择器文本变化监听器
 *
 * 处理输入框文本变化的逻辑
 */
class NumberPickerTextWatcher(
    val dialog: NumberPickerDialog,
    val binding: DialogNumberPickerBinding
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // This guard stops re-entry, since the setText below fires this watcher again.
        if (dialog.isUpdatingText) return

        val text = s?.toString() ?: return
        if (text.isEmpty()) {
            dialog.updateButtons(true)
            return
        }

        // Text that does not parse, including numbers beyond Int range, returns early and leaves
        // currentValue and the buttons unchanged.
        val value = text.toIntOrNull() ?: return
        // For example, with min 1 and max 5, typing 9 clamps to 5 and the box is rewritten to "5".
        val limitedValue = MathUtils.clamp(value, dialog.config.minValue, dialog.config.maxValue)

        // 如果值被修正了，更新输入框
        if (limitedValue != value) {
            dialog.isUpdatingText = true
            binding.inputEdit.setText(limitedValue.toString())
            binding.inputEdit.setSelection(binding.inputEdit.text?.length ?: 0)
            dialog.isUpdatingText = false
        }

        dialog.currentValue = limitedValue
        dialog.updateButtons(false)
    }
}
