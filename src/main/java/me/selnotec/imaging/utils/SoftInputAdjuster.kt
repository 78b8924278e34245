/*
 * Shifts a target view up while the soft keyboard is open so an anchor view stays above it, and
 * reports visibility changes through onImeVisibilityChanged. adjustWindowForKeyboard chooses, per
 * window, between an insets animation callback that moves the view frame by frame and a global
 * layout listener that moves it once per change. The fragment overloads only find the host
 * activity's window.
 */
package me.selnotec.imaging.utils

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

object SoftInputAdjuster {


    /**
     * 为指定窗口绑定软键盘弹出/收起时的视图位移逻辑
     * @param window 目标窗口
     * @param anchorView 锚点视图，其底部位置用于计算位移
     * @param targetView 随软键盘平移的视图
     * @param offset 额外的补偿偏移量
     */
    fun adjustWindowForKeyboard(
        window: Window,
        anchorView: View?,
        targetView: View?,
        offset: Int = 0,
        onImeVisibilityChanged: (Boolean) -> Unit,
    ) {
        val decorView = window.decorView
        val insetsController = ViewCompat.getWindowInsetsController(decorView)

        // Only a non-null controller whose systemBarsBehavior is not 0 takes this path.
        // ADJUST_NOTHING then keeps the window from resizing, so the callback's translation alone
        // moves the content.
        if (insetsController != null && insetsController.systemBarsBehavior != 0) {
            // 路径 A：系统栏行为非默认值时，使用 WindowInsets 动画回调
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

            // Fresh holders for each call, shared only with the callback, which carries its state
            // in them from onStart through onProgress and onEnd.
            val runningAnimation: ObjectRef<WindowInsetsAnimationCompat?> = ObjectRef()
            val imeVisible = BooleanRef()
            val anchorBottom = IntRef()
            val lastTranslation = FloatRef()
            val animating = BooleanRef()

            val callbackLooper = SoftInputAnimationCallback(
                inputView = anchorView,
                targetView = targetView,
                imeVisible = imeVisible,
                window = window,
                runningAnimation = runningAnimation,
                animating = animating,
                anchorBottom = anchorBottom,
                onImeVisibilityChanged = onImeVisibilityChanged,
                offset = offset,
                lastTranslation = lastTranslation
            )

            // A view holds one insets animation callback, so this replaces any callback set by an
            // earlier call on the same window.
            ViewCompat.setWindowInsetsAnimationCallback(decorView, callbackLooper)
        } else {
            // 路径 B：其余情况
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            // 使用 GlobalLayoutListener 探测 IME 高度
            val wasImeVisible = BooleanRef()
            // Both flags start false, so layouts with the keyboard hidden do nothing until it has
            // been shown once.
            val isImeVisible = BooleanRef()
            val decorView = window.decorView
            // Unlike the callback path, each call adds another listener to the tree observer; none
            // is removed here.
            decorView.viewTreeObserver.addOnGlobalLayoutListener(
                SoftKeyboardLayoutListener(
                    anchorView = anchorView,
                    targetView = targetView,
                    window = window,
                    offset = offset,
                    wasImeVisible = wasImeVisible,
                    isImeVisible = isImeVisible,
                    onImeVisibilityChanged = onImeVisibilityChanged
                )
            )
        }
    }

    /**
     * Throws through requireActivity when the fragment is not attached. Note that offset comes
     * last here but before the callback in adjustWindowForKeyboard.
     */
    fun Fragment.adjustFragmentForKeyboard(
        anchorView: View?,
        targetView: View?,
        onImeVisibilityChanged: (Boolean) -> Unit,
        offset: Int = 0,
    ) {
        this.let {
            adjustWindowForKeyboard(
                it.requireActivity().window,
                anchorView,
                targetView,
                offset,
                onImeVisibilityChanged
            )
        }
    }


    /** The same binding for callers that pass the fragment, root and target by name. */
    @JvmName("adjustFragmentForKeyboardOf")
    fun adjustFragmentForKeyboard(
        fragment: Fragment,
        root: View?,
        target: View?,
        onSoftKeyboardChanged: (Boolean) -> Any?,
        offset: Int = 0,
    ) = adjustWindowForKeyboard(fragment.requireActivity().window, root, target, offset) { onSoftKeyboardChanged(it) }
}

/** [SoftInputAdjuster.adjustFragmentForKeyboard] for callers that import it as a function. */
fun adjustFragmentForKeyboard(
    fragment: Fragment,
    root: View?,
    target: View?,
    onSoftKeyboardChanged: (Boolean) -> Any?,
    offset: Int = 0,
) = SoftInputAdjuster.adjustFragmentForKeyboard(fragment, root, target, onSoftKeyboardChanged, offset)
