/*
 * Wires an edit text to its clear button. It installs a single input filter and an editor-action
 * listener. Whenever the text is non-empty it shows the clear button and passes true to the
 * callback. Tapping the button empties the field.
 */
package app.retouch

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView

object ClearableInputBinder {

    fun setupClearableInput(
        editText: AppCompatEditText,
        clearButton: AppCompatImageView,
        maxLength: Int,
        allowedChars: String,
        imeAction: Int,
        onKeyAvailableChanged: (Boolean) -> Unit
    ) {

        // 输入过滤器
        editText.filters = arrayOf(
            InputFallback(maxLength, imeAction, allowedChars)
        )

        // IME 动作监听
        editText.setOnEditorActionListener(
            EditorActionListener(editText)
        )

        // 文本变化监听
        editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // This runs on every change, including the one made by the clear button. With null
                // or empty text the button goes GONE and the callback receives false.
                val visible = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                clearButton.visibility = visible
                onKeyAvailableChanged.invoke(!s.isNullOrEmpty())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // 清除按钮点击事件
        clearButton.setOnClickListener {
            // Setting null text fires onTextChanged, which hides the button and reports false.
            editText.text = null
        }
    }

}
