/*
 * Moves targetView during soft keyboard inset animations so the bottom of inputView stays above
 * the keyboard. onStart stores in the shared holders whether the IME is visible, the running
 * animation and the anchor bottom; onProgress reads them each frame to set translationY; onEnd
 * reports the final visibility. animating is only ever set to true, so after the keyboard has been
 * shown once it stays true for later animations, hides included. DISPATCH_MODE_STOP keeps these
 * animations from being sent on to child views.
 */
package me.selnotec.imaging.utils

import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.math.min

class SoftInputAnimationCallback (
    private val inputView: View?,
    private val targetView: View?,
    private val imeVisible: BooleanRef,
    private val window: Window,
    private val runningAnimation: ObjectRef<WindowInsetsAnimationCompat?>,
    private val animating: BooleanRef,
    private val anchorBottom: IntRef,
    private val onImeVisibilityChanged: (Boolean) -> Unit,
    private val offset: Int,
    private val lastTranslation: FloatRef,
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (animating.element) {
            val decorView = window.decorView
            val rootInsets = ViewCompat.getRootWindowInsets(decorView)
            onImeVisibilityChanged(rootInsets?.isVisible(WindowInsetsCompat.Type.ime()) == true)
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        val runningAnimation = this.runningAnimation.element
        val fraction = runningAnimation?.interpolatedFraction
        if (fraction != null && inputView != null && targetView != null) {
            if (animating.element) {
                val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val currentWindowHeight = window.decorView.bottom - imeHeight

                // The view moves only once the keyboard's top passes the anchor bottom. Example:
                // decor bottom 2000 and IME 800 give 1200; with anchor bottom 1500 and offset 20,
                // translationY is -320, which is kept for the hide animation.
                if (imeVisible.element && currentWindowHeight < anchorBottom.element) {
                    val moveDistance = currentWindowHeight - anchorBottom.element - offset
                    targetView.translationY = moveDistance.toFloat()
                    lastTranslation.element = moveDistance.toFloat()
                    return insets
                } else {
                    if (!imeVisible.element) {
                        // Eases back from the last shown translation and reaches 0 at fraction
                        // 0.5. With -320, fraction 0 gives -160 and 0.5 gives 0, and min holds
                        // later frames at 0.
                        targetView.translationY = min(
                            (lastTranslation.element - lastTranslation.element * (fraction + 0.5f)),
                            0f
                        )
                    }
                }
            }
        }
        return insets
    }

    override fun onStart(
        element: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat
    ): WindowInsetsAnimationCompat.BoundsCompat {
        if (inputView != null && targetView != null) {
            val decorView = window.decorView
            val insets = ViewCompat.getRootWindowInsets(decorView)
            imeVisible.element = insets?.isVisible(WindowInsetsCompat.Type.ime()) == true
            this.runningAnimation.element = element
            if (imeVisible.element) animating.element = true
            if (imeVisible.element) {
                val location = IntArray(2)
                inputView.getLocationInWindow(location)
                anchorBottom.element = location[1] + inputView.height
            }
        }
        return bounds
    }
}
