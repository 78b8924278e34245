/*
 * Gives callers many named ways to show a toast, all ending in one of three paths.
 * showToast(message) and showText build a light rounded view with createToastView and show it at
 * the bottom. showInternal and showTop build ToastCore's icon layout and pass it to
 * ToastCore.showLayout, skipping text equal to ToastCore.lastMessage shown under two seconds ago;
 * show(duration, message) goes to ToastCore.showToast. showOnce and showOnceWithDuration add a
 * second repeat check on this object's own fields. Nothing appears until initialized is true.
 */
package app.base

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.ga.editor.basecommon.LimitLayout
import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import font.FontLoader
import java.lang.reflect.InvocationTargetException

object ToastHelper {
    var application: Application? = null
    /**
     * Resolved like ToastCore.getApplicationContext but cached separately in application; the
     * nullable cast lets a null from currentApplication leave it null.
     */
    val applicationContext: Application?
        get() {
            if (application != null) {
                return application
            } else {
                // Falls back to the running application through ActivityThread.
                try {
                    val app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication")
                        .invoke(null)
                    application = app as Application?
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
                return application
            }
        }

    /**
     * Used only by showOnce and showOnceWithDuration, apart from ToastCore's fields of the same
     * names.
     */
    var lastShowTime = 0L
    var lastMessage: String? = null
    /**
     * The view is built before the initialized check, so it is built even when nothing is shown; a
     * missing Application throws from createToastView and is printed here.
     */
    @JvmStatic
    fun showToast(message: String) {
        try {
            val layout = createToastView(message)
            if (!ToastCore.initialized) {
                Log.e("ToasterUtils", "notInitToaster")
            }
            if (ToastCore.initialized) {
                val params = ToastParams().also {
                    it.text = message
                    it.duration = 0
                    it.style = LimitToastStyle(layout, Gravity.BOTTOM, 0)
                }
                Toaster.show(params)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Needs an Application: each !! throws when none is found. The local dpToPx truncates like the
     * member one.
     */
    fun createToastView(msg: String): LimitLayout {
        val context = applicationContext
        fun dpToPx(dp: Float): Float = context!!.resources.displayMetrics.run {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this).toInt().toFloat()
        }

        // A 6dp radius on all four corners, given as x and y radii per corner; at density 3 that
        // is 18px.
        val r = dpToPx(6f)
        val shape = RoundRectShape(
            floatArrayOf(r, r, r, r, r, r, r, r),
            null,
            null,
        )
        val bg = ShapeDrawable(shape)
        bg.paint.color = Color.argb(225, 240, 240, 240)
        bg.paint.style = Paint.Style.FILL
        bg.paint.isAntiAlias = true
        bg.paint.flags = Paint.ANTI_ALIAS_FLAG
        val toastView = LimitLayout(context!!).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Capped at the screen width less 40dp: 1440px at density 3.5 gives 1440 - 140 =
            // 1300px.
            maxWidth = (this@ToastHelper.applicationContext.let { context ->
                if (context == null) return@let 0
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val point = Point()
                wm.defaultDisplay.getSize(point)
                point.x
            } - dpToPx(40f))
            setPadding(
                dpToPx(16f).toInt(),
                dpToPx(10f).toInt(),
                dpToPx(16f).toInt(),
                dpToPx(10f).toInt()
            )
            background = bg
        }
        val messageView = TextView(context).apply {
            gravity = Gravity.START
            textDirection = View.TEXT_DIRECTION_LOCALE
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            typeface = FontLoader.load(2131296260, this@ToastHelper.applicationContext!!)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textSize = 15.0f
            text = msg
            setLineSpacing(dpToPx(4f), 1f)
            setTextColor(Color.BLACK)
            id = android.R.id.message
        }
        toastView.addView(messageView)
        return toastView
    }

    /**
     * Prints any Throwable, so a failure in showWithDefaults never reaches the caller.
     */
    @JvmStatic
    fun showSafe(drawableRes: Int, bgRes: Int, message: String?) {
        try {
            showWithDefaults(drawableRes, bgRes, message)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // Skips a message equal to the last one shown less than two seconds ago.
    @JvmStatic
    fun showOnce(drawableRes: Int, bgRes: Int, message: String?) {
        // Skipped only when the same non-null text was shown more than 0 and under 2000ms ago:
        // shown at t, a repeat at t + 1500 is dropped, at t + 2000 it shows.
        if (message != null &&
            message == this.lastMessage &&
            System.currentTimeMillis() - this.lastShowTime > 0 &&
            System.currentTimeMillis() - this.lastShowTime < 2000
        ) {
            return
        }
        this.showSafe(drawableRes, bgRes, message)
        // Recorded even when showInternal showed nothing, such as for empty text or while
        // uninitialized.
        this.lastShowTime = System.currentTimeMillis()
        this.lastMessage = message
    }

    /**
     * Computed when the object is first used, so an Application must be reachable then; 250dp at
     * density 2.75 is 687.5, truncated to 687.
     */
    val defaultWidth: Int = dpToPx(250f).toInt()
    fun dpToPx(dp: Float): Float {
        val context = applicationContext
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context!!.resources.displayMetrics
        ).toInt().toFloat()
    }

    /**
     * defaultWidth goes into showInternal's gravity slot, with durationFlag true.
     */
    @JvmStatic
    fun showWithDefaults(drawableId: Int, bgId: Int, message: String?) {
        this.showInternal(message, drawableId, bgId, defaultWidth, true)
    }

    /**
     * Null or empty text is ignored. The layout is built before the repeat check, and the time is
     * stored before showing. The toast always sits at the bottom; gravity is handed to showLayout
     * in its bgRes position. Every Throwable is dropped silently.
     */
    @JvmStatic
    fun showInternal(
        message: String?,
        iconRes: Int,
        bgRes: Int,
        gravity: Int,
        durationFlag: Boolean
    ) {
        if (TextUtils.isEmpty(message)) return
        try {
            if (ToastCore.isDisabled()) return
            val view: LimitLayout = ToastCore.createLayout(iconRes, bgRes, message!!)
            // Shows when the text differs, or the elapsed time is 0 or less, or 2000ms or more:
            // the inverse of showOnce's skip test.
            if (message != ToastCore.lastMessage || System.currentTimeMillis() - ToastCore.lastShowTime <= 0 || System.currentTimeMillis() - ToastCore.lastShowTime >= 2000) {
                ToastCore.lastShowTime = System.currentTimeMillis()
                ToastCore.lastMessage = message
                ToastCore.showLayout(message, view, Gravity.BOTTOM, gravity, durationFlag)
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Two repeat checks apply: this object's fields here, then ToastCore's inside showInternal.
     * duration goes into showInternal's gravity slot.
     */
    fun showOnceWithDuration(drawableRes: Int, bgRes: Int, duration: Int, message: String?) {
        try {
            if (message != null && message == this.lastMessage && System.currentTimeMillis() - this.lastShowTime > 0 && System.currentTimeMillis() - this.lastShowTime < 2000) {
                return
            }

            this.showInternal(message, drawableRes, bgRes, duration, true)
            this.lastShowTime = System.currentTimeMillis()
            this.lastMessage = message
        } catch (_: Throwable) {
        }

    }

    /**
     * Same steps as showInternal, but the toast sits at the top, the layout takes a fixed
     * background id and bgRes goes to showLayout.
     */
    @JvmStatic
    fun showTop(drawableRes: Int, bgRes: Int, message: String?) {
        if (!TextUtils.isEmpty(message)) {
            try {
                if (!ToastCore.isDisabled()) {
                    val view: LimitLayout =
                        ToastCore.createLayout(drawableRes, 2131232474, message!!)
                    if (message != ToastCore.lastMessage || System.currentTimeMillis() - ToastCore.lastShowTime <= 0L || System.currentTimeMillis() - ToastCore.lastShowTime >= 2000L) {
                        ToastCore.lastShowTime = System.currentTimeMillis()
                        ToastCore.lastMessage = message
                        ToastCore.showLayout(message, view, Gravity.TOP, bgRes, true)
                    }
                }
            } catch (_: Throwable) {
            }

        }
    }

    /**
     * Passes 114dp in pixels in the gravity slot, with fixed icon and background ids.
     */
    @JvmStatic
    fun showAboveBottom(message: String?) {
        this.showInternal(
            message,
            2131231926,
            2131232474,
            dpToPx(114f).toInt(),
            true
        )
    }

    /** The toaster's ready flag, which ToastCore checks before showing anything. */
    @JvmStatic
    var initialized: Boolean
        get() = ToastCore.initialized
        set(value) {
            ToastCore.initialized = value
        }

    @JvmStatic
    val DEFAULTWIDTH: Int
        get() = defaultWidth

    @JvmStatic
    val defaultDuration: Int
        get() = defaultWidth

    @JvmStatic
    fun showToast(message: String?, iconRes: Int, bgRes: Int, width: Int, durationFlag: Boolean) =
        showInternal(message, iconRes, bgRes, width, durationFlag)

    /**
     * Like show, showToast(drawableRes, bgRes, message), showIconToast, showWarning and showError,
     * this calls showWithDefaults; the one-argument showToast uses the plain createToastView style
     * instead.
     */
    @JvmStatic
    fun showNormalToast(drawableRes: Int, bgRes: Int, message: String?) = showWithDefaults(drawableRes, bgRes, message)

    // The same toasts under the names ToastUtils's callers use
    @JvmStatic
    fun showToast(drawableRes: Int, bgRes: Int, message: String?) = showWithDefaults(drawableRes, bgRes, message)

    @JvmStatic
    fun showCustom(message: String?, iconRes: Int, bgRes: Int, width: Int, durationFlag: Boolean) =
        showInternal(message, iconRes, bgRes, width, durationFlag)

    /** Shows [message] only in a debuggable build. */
    @JvmStatic
    fun debugToast(message: String?) {
        // Needs the Application's flags; with none it returns without showing.
        val info = applicationContext?.applicationInfo ?: return
        if (info.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0) showText(message)
    }

    @JvmStatic
    fun show(drawableRes: Int, bgRes: Int, message: String?) = showWithDefaults(drawableRes, bgRes, message)

    /** [message] shown for [duration] ms. */
    @JvmStatic
    fun show(duration: Int, message: String?) {
        // No repeat check here; ToastCore.showToast records the time and text, and defaultWidth
        // arrives in its bgRes.
        if (TextUtils.isEmpty(message)) return
        ToastCore.showToast(duration, defaultWidth, message!!)
    }

    @JvmStatic
    fun show(stringRes: Int) = showText(applicationContext?.getString(stringRes))

    /**
     * 3500ms through show(duration, message), so it uses ToastCore's icon layout rather than the
     * plain view of show(stringRes).
     */
    @JvmStatic
    fun showLong(stringRes: Int) = show(3500, applicationContext?.getString(stringRes))

    @JvmStatic
    fun showText(message: String?) {
        if (!TextUtils.isEmpty(message)) showToast(message!!)
    }

    @JvmStatic
    fun showSafe2(drawableRes: Int, bgRes: Int, message: String?) = showSafe(drawableRes, bgRes, message)

    @JvmStatic
    fun showIconToast(drawableRes: Int, bgRes: Int, message: String?) = showWithDefaults(drawableRes, bgRes, message)

    @JvmStatic
    fun showWarning(drawableRes: Int, bgRes: Int, message: String?) = showWithDefaults(drawableRes, bgRes, message)

    @JvmStatic
    fun showError(drawableRes: Int, bgRes: Int, message: String?) = showWithDefaults(drawableRes, bgRes, message)
}
