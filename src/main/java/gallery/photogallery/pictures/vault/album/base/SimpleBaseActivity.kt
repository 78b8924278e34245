/*
 * Base activity with empty presenter and view model that inflates its ViewBinding by reflection
 * from its generic argument and sets it as content. initSystemUI colors the status bar and top bar
 * and installs an insets listener. On each inset dispatch the listener sets the bar's top margin
 * to the status-bar height and orientation-based side padding, then stops after the first nonzero
 * margin unless alwaysApplyTopBarInsets returns true.
 */
package gallery.photogallery.pictures.vault.album.base

import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import kotlin.jvm.internal.Ref
import java.lang.reflect.ParameterizedType

@ViewModelBinding(EmptyViewModel::class)
abstract class SimpleBaseActivity<B : ViewBinding> : BaseAppActivity<EmptyPresenter, EmptyViewModel, B>() {

    /**
     * Landscape example: cutout 80px, nav 126px, 16dp = 48px gives left 128 and right 174;
     * portrait zeroes both sides; top and bottom padding are kept.
     */
    private fun compatibleTopView(
        topBarLayout: View, newConfig: Configuration, navHeightNormal: Int
    ) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val cutoutWidth: Int = DimensionUtil.getCutoutWidth(this)
            topBarLayout.setPadding(
                cutoutWidth + DimensionUtil.dpToPx(16f),
                topBarLayout.getPaddingTop(),
                navHeightNormal + DimensionUtil.dpToPx(16f),
                topBarLayout.getPaddingBottom()
            )
        } else {
            topBarLayout.setPadding(
                0,
                topBarLayout.getPaddingTop(),
                0,
                topBarLayout.getPaddingBottom()
            )
        }
    }

    /**
     * Hook called with the status-bar insets every time the listener applies them.
     */
    open fun onTopBarApplyWindowInsets(statusBarInset: Insets) {}

    override fun initModelObserve() {}

    private var mNavHeightNormal = 0

    open fun getNavHeightNormal(): Int {
        return mNavHeightNormal
    }

    /**
     * Returning true keeps the listener applying insets on every dispatch.
     */
    open fun alwaysApplyTopBarInsets(): Boolean {
        return false
    }

    /**
     * The framework calls this two-argument overload only for activities with persistableMode
     * persistAcrossReboots; otherwise mNavHeightNormal stays 0 unless getNavHeightNormal is
     * overridden.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        mNavHeightNormal = SystemUtil.getNavigationBarHeight(this)
    }

    override fun setViewBinding() {
        // The concrete subclass must extend this class with a concrete binding class as first
        // argument; these casts run outside the try.
        val type = (javaClass.genericSuperclass as ParameterizedType?)!!.actualTypeArguments[0]
        val clazz = type as Class<*>
        try {
            // Looks up a static method taking LayoutInflater by a name from StringLookup; any
            // failure is printed and leaves no binding or content view.
            val method = clazz.getDeclaredMethod(StringLookup.decode("", ""), LayoutInflater::class.java)
            viewBinding = method.invoke(null, layoutInflater) as B
            setContentView(viewBinding!!.root)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun initSystemUI(topBarLayout: View, @ColorRes statusBarColor: Int) {
        // Shared across all listener calls so application can stop after the first nonzero margin.
        val onlyOnce = Ref.BooleanRef()
        val listener = OnApplyWindowInsetsListener { v, insets ->
            applyTopBarInsets(onlyOnce, this, topBarLayout, v, insets)
        }
        ViewCompat.setOnApplyWindowInsetsListener(topBarLayout, listener)
        // The status bar is colored only for a live activity with a window; the top bar background
        // is set regardless.
        if (CompatUtil.isActivityAlive(this) && window != null) {
            window.statusBarColor = ContextCompat.getColor(this, statusBarColor)
        }
        topBarLayout.setBackgroundColor(ContextCompat.getColor(this, statusBarColor))
    }

    companion object {
        fun applyTopBarInsets(
            onlyOnce: Ref.BooleanRef,
            activity: SimpleBaseActivity<*>,
            topBarLayout: View,
            v: View,
            windowInsetsCompat: WindowInsetsCompat
        ): WindowInsetsCompat {
            return applyTopBarInsetsImpl(
                onlyOnce,
                activity,
                topBarLayout,
                v,
                windowInsetsCompat
            )
        }

        private fun applyTopBarInsetsImpl(
            onlyOnce: Ref.BooleanRef,
            activity: SimpleBaseActivity<*>,
            topBarLayout: View,
            v: View,
            windowInsetsCompat: WindowInsetsCompat
        ): WindowInsetsCompat {
            // Once the flag is set, insets pass through without touching the layout.
            if (onlyOnce.element) return windowInsetsCompat
            val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars())
            // Requires the bar's layout params to be MarginLayoutParams, or this cast throws.
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = insets.top
            val topMargin = lp.topMargin
            activity.compatibleTopView(
                topBarLayout, activity.resources.configuration, activity.getNavHeightNormal()
            )
            activity.onTopBarApplyWindowInsets(insets)
            // Example: top 0 leaves the flag false so a later dispatch retries; top 72 sets it and
            // later dispatches are ignored.
            if (topMargin > 0 && !activity.alwaysApplyTopBarInsets()) onlyOnce.element = true
            return windowInsetsCompat
        }
    }
}
