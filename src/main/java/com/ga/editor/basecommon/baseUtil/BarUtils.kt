package com.ga.editor.basecommon.baseUtil

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat

/** System bar helpers over the window's insets controller (see SystemUIKt). */
object BarUtils {

    /** Hides the status bar for full screen, shows it again otherwise. */
    @JvmStatic
    fun setFullScreen(activity: Activity, view: View?, fullScreen: Boolean) {
        activity.window?.setNavigationBarsVisible(!fullScreen)
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = Utils.getStatusBarHeight(context)

    @JvmStatic
    fun setupBars(window: Window) = window.hideSystemBars()

    /** Dark status bar icons, for a light background. */
    @JvmStatic
    fun setDarkStatusIcon(activity: Activity) {
        val window = activity.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }
}
