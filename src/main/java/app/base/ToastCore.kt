/*
 * Holds the shared toast state and builds and shows the icon-style toast views. Each show method
 * first asks isDisabled, so nothing appears until initialized is true; until then a call only
 * logs. Sizes come from the display metrics of the Application cached in application. createLayout
 * builds a LimitLayout around one TextView, which showToast or showLayout wrap in ToastParams with
 * a LimitToastStyle for Toaster.show. lastShowTime and lastMessage record the last toast for
 * ToastHelper's two-second repeat check.
 */
package app.base

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.ga.editor.basecommon.LimitLayout
import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import font.FontLoader
import java.lang.reflect.InvocationTargetException

object ToastCore {
    /**
     * Epoch milliseconds and text of the last toast; ToastHelper.showInternal and showTop compare
     * against both.
     */
    var lastShowTime = 0L
    var lastMessage: String? = null
    var initialized = false
    var application: Application? = null

    fun isDisabled(): Boolean {
        if (!initialized) {
            Log.e("ToasterUtils", "notInitToaster")
        }
        return !initialized
    }

    fun showToast(drawableRes: Int, bgRes: Int, message: String) {
        if (isDisabled()) return

        val layout = createLayout(2131232041, 2131232474, message)

        // Recorded here without any check, so a later ToastHelper call with the same text within
        // two seconds is dropped.
        lastShowTime = System.currentTimeMillis()
        lastMessage = message

        if (!isDisabled()) {
            val params = ToastParams().also {
                it.text = message
                // DurationToastStrategy makes the long and short lengths equal, so this value
                // matters only if the created toast is not a CustomToast.
                it.duration = 1
                it.style = LimitToastStyle(layout, Gravity.BOTTOM, bgRes)
            }

            // drawableRes is used as the duration: ToastHelper.show(duration, message) passes its
            // duration here, 3500 when called from showLong.
            val strategies = DurationToastStrategy(drawableRes)

            // Registration needs a cached Application; without one the strategy is still set on
            // the params.
            application?.also { strategies.registerStrategy(it) }

            params.strategy = strategies

            Toaster.show(params)
        }
    }

    /**
     * Does not record lastShowTime or lastMessage, so callers do that themselves. durationFlag
     * true gives duration 0, false gives 1.
     */
    fun showLayout(
        message: String,
        view: LimitLayout,
        gravity: Int,
        bgRes: Int,
        durationFlag: Boolean
    ) {
        if (isDisabled()) return
        val params = ToastParams().also {
            it.text = message
            it.duration = if (durationFlag) 0 else 1
            it.style = LimitToastStyle(view, gravity, bgRes)
        }

        Toaster.show(params)
    }


    /**
     * Returns the cached Application, else looks up ActivityThread.currentApplication by
     * reflection and caches it; on any of the four caught exceptions it prints the trace and
     * returns null, so the lookup repeats on the next call.
     */
    fun getApplicationContext(): Application? {
        if (application != null) {
            return application
        } else {
            // Falls back to the running application through ActivityThread.
            try {
                val application_ = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
                application = application_ as Application
            } catch (e: IllegalAccessException) {
                e.printStackTrace();
            } catch (e: NoSuchMethodException) {
                e.printStackTrace();
            } catch (e: InvocationTargetException) {
                e.printStackTrace();
            } catch (e: ClassNotFoundException) {
                e.printStackTrace();
            }
            return application;
        }
    }

    fun getScreenWidth(item: Application?): Int {
        if (item == null) return 0
        val wm = item.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getSize(point)
        return point.x
    }

    /**
     * Truncates toward zero: 10dp at density 2.75 is 27.5px, returned as 27.0.
     */
    fun dpToPx(dp: Float): Float {
        val context = getApplicationContext()
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context?.resources?.displayMetrics
        ).toInt().toFloat()
    }


    /**
     * The container's maxWidth is the screen width less 40dp: 1080px at density 3 gives 1080 - 120
     * = 960px.
     */
    fun createLayout(icon: Int, bg: Int, msg: String): LimitLayout {
        val item = LimitLayout(getApplicationContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                getScreenWidth(getApplicationContext()) - (getApplicationContext()?.let { context ->
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        40f,
                        context.resources.displayMetrics
                    ).toInt()
                } ?: 0)
            )
            this.setPadding(
                dpToPx(16f).toInt(),
                dpToPx(10f).toInt(),
                dpToPx(16f).toInt(),
                dpToPx(10f).toInt()
            )
            setBackgroundResource(bg)
            maxWidth =
                getScreenWidth(getApplicationContext()).toFloat() - dpToPx(40f)
        }
        val tv = TextView(getApplicationContext()).also {
            it.maxLines = 3
            it.typeface = getApplicationContext()?.let { it1 ->
                FontLoader.load(
                    2131296260,
                    it1
                )
            }
            it.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }.also {
            it.gravity = Gravity.CENTER_VERTICAL
            it.textSize = 13f
            it.text = msg
            it.setLineSpacing(dpToPx(4f), 1f)
            it.setTextColor(Color.WHITE)
            it.id = android.R.id.message
        }
        // The icon gap is 10dp rounded to whole pixels: density 2.625 gives 26.25 + 0.5, truncated
        // to 26.
        if (icon != 0) {
            tv.compoundDrawablePadding =
                (10.0f * (getApplicationContext()?.resources?.displayMetrics?.density ?: 0.0f) + 0.5f).toInt()
            val drawable = getApplicationContext()?.getDrawableSafe(icon)
            // setCompoundDrawables draws with the drawable's own bounds, so they are set from its
            // minimum size first.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tv.setCompoundDrawables(
                drawable, null, null, null
            );
        }
        item.addView(tv)
        return item
    }

    /**
     * Returns null instead of throwing; an Exception is logged, an OutOfMemoryError is not.
     */
    fun Context.getDrawableSafe(id: Int): Drawable? {
        return try {
            getDrawable(id)
        } catch (e: Exception) {
            Log.e("CompatUtil", "Error getting drawable", e)
            null
        } catch (e: OutOfMemoryError) {
            null
        }
    }
}
