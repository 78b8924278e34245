/*
 * Moves targetView on global layouts so anchorView's bottom clears the soft keyboard, acting only
 * when the IME visibility reported by the root insets changes. wasImeVisible and isImeVisible
 * carry state between layouts, so a layout while the keyboard stays open does not recompute the
 * translation.
 */
package me.selnotec.imaging.utils

import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.internal.Ref.BooleanRef

class SoftKeyboardLayoutListener(
    private val anchorView: View?,
    private val targetView: View?,
    private val window: Window,
    private val offset: Int,
    private val wasImeVisible: BooleanRef,
    private val isImeVisible: BooleanRef,
    private val onImeVisibilityChanged: (Boolean) -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // 1. 获取关键坐标
        var viewBottomOnScreen = 0
        // With either view null, the anchor bottom stays 0.
        if (anchorView != null && targetView != null) {
            val location = IntArray(2)
            // 获取锚点视图在窗口中的位置
            anchorView.getLocationInWindow(location)
            viewBottomOnScreen = location[1] + anchorView.height
        }

        val windowBottomOnScreen = window.decorView.bottom

        // 3. 获取 IME 高度
        val decorView = window.decorView
        val rootInsets = ViewCompat.getRootWindowInsets(decorView)

        // Without root insets, the layout changes nothing.
        rootInsets?.let { insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val imeHeight = imeInsets.bottom
            val imeVisibleNow = insets.isVisible(WindowInsetsCompat.Type.ime())
            val distanceFromBottom = windowBottomOnScreen - viewBottomOnScreen
            val moveDistance = distanceFromBottom - imeHeight

            // Example: window bottom 2000, anchor bottom 1500 and IME 800 give 500 - 800 = -300,
            // and offset 20 makes -320.
            val finalTranslation = (moveDistance - offset).toFloat()
            val now = imeVisibleNow

            if (now) {
                wasImeVisible.element = true

                if (!isImeVisible.element) {
                    targetView?.let { it.translationY = finalTranslation }
                    onImeVisibilityChanged(now)
                }
                isImeVisible.element = true
            } else {
                // Resets only on a change from visible to hidden.
                if (isImeVisible.element && wasImeVisible.element) {
                    targetView?.let { it.translationY = 0f }
                    onImeVisibilityChanged(now)
                }
                isImeVisible.element = false
            }
        }
    }
}
