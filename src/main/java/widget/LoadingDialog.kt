/*
 * Builds its view tree in code at construction: a centered spinner-and-message column inside a
 * window-filling frame whose clicks go to onBgClick. show and dismiss pass straight to the wrapped
 * dialog.
 */
package widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The full-screen loading spinner the base screens show while they work. A tap on the dimmed
 * background goes to onBgClick; onClose runs when the dialog goes away.
 */
class LoadingDialog(context: Context) {

    @JvmField
    val dialog: Dialog = Dialog(context)

    @JvmField
    var onBgClick: ((View) -> Unit)? = null

    @JvmField
    var onClose: (() -> Unit)? = null

    private val messageView = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        // Hidden until setMessage gets a non-empty text, so a bare spinner shows by default.
        visibility = View.GONE
    }

    init {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context))
            addView(messageView)
        }
        val root = FrameLayout(context).apply {
            addView(content, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            // The callback is read at each tap, so onBgClick may be set after construction; while
            // it is null a tap does nothing.
            setOnClickListener { view -> onBgClick?.invoke(view) }
        }
        // This must come before setContentView, since a window's features are fixed once its
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Fires on any dismissal, through dismiss() or the dialog's own cancel, and reads onClose
        // only at that moment.
        dialog.setOnDismissListener { onClose?.invoke() }
    }

    /** A null or empty message hides the text under the spinner. */
    fun setMessage(message: CharSequence?) {
        messageView.text = message
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
