package app.ui.text

import android.view.View

/**
 * View 显示/隐藏工具函数。
 */

/** 隐藏 View */
fun hideView(view: View) {
    view.visibility = View.GONE
}

/** 显示 View */
fun showView(view: View) {
    view.visibility = View.VISIBLE
}
