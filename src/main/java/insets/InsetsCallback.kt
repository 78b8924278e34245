package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.internal.Ref

/**
 * Hands the status bar height to [block] when the window insets arrive and again whenever it
 * changes; [lastTop] keeps the height last handed on and [delivered] whether one was.
 */
class InsetsCallback(
    private val lastTop: Ref.IntRef,
    private val kind: Int,
    private val delivered: Ref.BooleanRef,
    private val block: (Int) -> Unit
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        if (!delivered.element || top != lastTop.element) {
            delivered.element = true
            lastTop.element = top
            block(top)
        }
        return insets
    }
}
