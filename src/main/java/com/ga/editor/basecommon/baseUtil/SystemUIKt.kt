/*
 * Kotlin extensions that hide or restyle an activity's system bars, plus top-level wrappers
 * renamed with JvmName so Java code can call them as plain static methods. Hiding goes through
 * WindowInsetsControllerCompat, except on one device model, which uses legacy systemUiVisibility
 * flags instead.
 */
@file:JvmName("SystemUIKt")

package com.ga.editor.basecommon.baseUtil

import android.os.Build
import android.view.View
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * True applies legacy immersive-sticky flags that hide the navigation bar; false hides it through
 * the insets controller. Both branches hide navigation, and neither changes bar colours.
 */
fun Window.setLightSystemBars(isLight: Boolean) {
    if (isLight) {
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // 隐藏导航栏
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    } else {
        WindowCompat.getInsetsController(this, decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
            hide(WindowInsetsCompat.Type.navigationBars()) // 隐藏导航栏
        }
    }
}

fun ComponentActivity.setSystemBarStyle(
    statusBarColor: Int,
    navigationBarColor: Int,
    model: Int
) {
    // Mode 0 follows the system theme, 1 forces light, and 2 forces dark using only
    // navigationBarColor as the scrim; any other value returns without touching the window. Only
    // the status bar style is passed, so the navigation bar keeps the default from
    // enableEdgeToEdge.
    val systemBarStyle = when (model) {
        0 -> SystemBarStyle.auto(statusBarColor, navigationBarColor)
        1 -> SystemBarStyle.light(statusBarColor, navigationBarColor)
        2 -> SystemBarStyle.dark(navigationBarColor)

        else -> return
    }
    enableEdgeToEdge(
        statusBarStyle = systemBarStyle
    )
}


fun Window.hideSystemBars() {
    // Both the manufacturer and model substrings must match, so only that device takes the legacy
    // flag path.
    if (Build.MANUFACTURER.contains("Xiaomi") && Build.MODEL.contains("M2007J3SG"))
        setLightSystemBars(true)
    else WindowCompat.getInsetsController(this, decorView)
        .also {
            it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
            it.hide(WindowInsetsCompat.Type.navigationBars())
        }
}

fun ComponentActivity.hideActivitySystemBars() = this.window.hideSystemBars()

@JvmName("hideWindowSystemBars")
fun hideSystemBars(window: android.view.Window) = window.hideSystemBars()

@JvmName("setWindowNavigationBarsVisible")
fun setNavigationBarsVisible(window: android.view.Window, visible: Boolean) = window.setNavigationBarsVisible(visible)

@JvmName("hideActivitySystemBarsOf")
fun hideActivitySystemBars(activity: ComponentActivity) = activity.hideActivitySystemBars()

/**
 * The flag shows or hides the status bars; navigation bars are not touched here.
 */
fun Window.setNavigationBarsVisible(visible: Boolean) {
    val windowInsetsController = WindowCompat.getInsetsController(this, decorView)
    windowInsetsController.apply {
        systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        if (visible) {
            show(WindowInsetsCompat.Type.statusBars()) // 显示状态栏

        } else {
            hide(WindowInsetsCompat.Type.statusBars()) // 隐藏状态栏

        }
    }
}

fun ComponentActivity.setActivityNavigationBarsVisible(view: View, visible: Boolean) {
    this.window.setNavigationBarsVisible(visible)
}
