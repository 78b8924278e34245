/*
 * A TextWatcher whose reaction after each edit depends on editorType: 0 passes the new text to a
 * (String) -> Unit target, and any other value shows or hides a binding's icon by whether the text
 * is empty. The before and on callbacks do nothing for either type.
 */
package app.ui.text

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding

/**
 * 按 editorType 分派的 TextWatcher。
 */
class SimpleTextWatcher(
    val target: Any,
    val editorType: Int
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        when (editorType) {
            0 -> {
                // A null Editable becomes the string "null" here.
                val str = s.toString()
                @Suppress("UNCHECKED_CAST")
                (target as (String) -> Unit).invoke(str)
            }
            else -> {
                val isEmpty = TextUtils.isEmpty(s!!.toString())
                val b = target as CreateFoldLayoutBinding
                if (!isEmpty) b.iconView.visibility = View.VISIBLE else b.iconView.visibility = View.GONE
                // The title is hidden on every edit, empty or not.
                b.titleView.visibility = View.INVISIBLE
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        when (editorType) {
            0 -> { }
            else -> { }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (editorType) {
            0 -> { }
            else -> { }
        }
    }
}
