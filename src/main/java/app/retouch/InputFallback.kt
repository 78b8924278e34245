package app.retouch

import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.widget.Toast
import app.lifecycle.AppLifecycleTracker

/**
 * Keeps an input at [maxLength] characters. Text that would pass the limit is cut, and [message]
 * is shown in a toast [yOffset] pixels from the top of the screen.
 */
class InputFallback(
    private val maxLength: Int,
    private val yOffset: Int,
    private val message: String
) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val keep = maxLength - (dest.length - (dend - dstart))
        if (keep >= end - start) return null
        showLimitToast()
        return if (keep <= 0) "" else source.subSequence(start, start + keep)
    }

    private fun showLimitToast() {
        if (message.isEmpty()) return
        val toast = Toast.makeText(AppLifecycleTracker.currentContext(), message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, yOffset)
        toast.show()
    }
}
