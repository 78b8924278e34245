package listener

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Tapping a code input view focuses it and brings up the keyboard. */
class ClickListener(val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
