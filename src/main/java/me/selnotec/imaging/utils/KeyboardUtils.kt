/*
 * Helpers that read and drive the soft keyboard through the AndroidX window-insets APIs, as
 * Fragment, Activity and EditText extensions plus an object that forwards to them. Height and
 * visibility are read from the root window insets of the activity's decor view. Hiding goes
 * through InputMethodManager when a view has focus, and through the decor view's insets controller
 * when none does. Showing makes the field focusable, requests focus, then asks the field's insets
 * controller to show the IME, immediately and again after a delay or only after a longer delay.
 */
package me.selnotec.imaging.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

// 键盘相关扩展工具代码

fun Fragment.getImeHeight(): Int = try {
    // The bottom IME inset is the keyboard height in pixels; missing insets give 0, and so does
    // any throw, including requireActivity on a detached fragment.
    ViewCompat.getRootWindowInsets(requireActivity().window.decorView)
        ?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
} catch (e: Throwable) { 0 }

/**
 * Same lookup as getImeHeight but reporting visibility; null insets or any throw count as hidden.
 */
fun Fragment.isImeVisible(): Boolean = try {
    ViewCompat.getRootWindowInsets(requireActivity().window.decorView)
        ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
} catch (e: Throwable) { false }

/**
 * The focused view supplies the window token; with nothing focused, the decor view's insets
 * controller hides the IME instead.
 */
fun Activity.hideKeyboard() {
    val view = currentFocus
    if (view != null) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    } else {
        ViewCompat.getWindowInsetsController(window.decorView)
            ?.hide(WindowInsetsCompat.Type.ime())
    }
}

fun EditText.hideImeForView() {
    ViewCompat.getWindowInsetsController(this)?.hide(WindowInsetsCompat.Type.ime())
}

/** Gives the field focus with the cursor after its text. */
fun EditText.focusView() {
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    // Puts the cursor after the last character; null text puts it at 0.
    setSelection(text?.length ?: 0)
}

fun EditText.showKeyboard() {
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    val controller = ViewCompat.getWindowInsetsController(this)
    // A nonzero systemBarsBehavior gives an immediate show plus a repeat after 150 ms; otherwise
    // the only show request is posted after 300 ms, once focus has been requested.
    if (controller != null && controller.systemBarsBehavior != 0) {
        ViewCompat.getWindowInsetsController(this)
            ?.show(WindowInsetsCompat.Type.ime())
        postDelayed({
            ViewCompat.getWindowInsetsController(this)
                ?.show(WindowInsetsCompat.Type.ime())
        }, 150)
    } else {
        postDelayed({
            ViewCompat.getWindowInsetsController(this)
                ?.show(WindowInsetsCompat.Type.ime())
        }, 300)
    }
}

/** The keyboard helpers above, for callers that name them through an object. */
object KeyboardUtils {
    @JvmStatic
    fun showKeyboard(editText: EditText) = editText.showKeyboard()

    @JvmStatic
    fun showSoftInput(editText: EditText) = editText.showKeyboard()

    @JvmStatic
    fun isKeyboardShowing(fragment: Fragment): Boolean = fragment.isImeVisible()

    /**
     * Same read as Fragment.getImeHeight but taking an Activity and with no catch, so a throw
     * reaches the caller; missing insets still give 0.
     */
    @JvmStatic
    fun getKeyboardHeight(activity: Activity): Int =
        ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0

    /** Calls [onChange] with true when the keyboard shows and false when it hides. */
    @JvmStatic
    fun observeKeyboard(
        window: android.view.Window,
        anchorView: android.view.View?,
        targetView: android.view.View?,
        tag: Any?,
        offset: Int,
        animate: Boolean,
        onChange: (Boolean) -> Unit
    ) = SoftInputAdjuster.adjustWindowForKeyboard(window, anchorView, targetView, offset, onChange)
}
