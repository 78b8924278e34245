package app.ui.text

import android.view.View

/**
 * View 显示/隐藏工具函数。
 */

/** 隐藏 View */
fun View.hideView() {
    visibility = View.GONE
}

/** 显示 View */
fun View.showView() {
    visibility = View.VISIBLE
}

/** The view helpers object, under the name these callers import. */
typealias ViewUtils = com.selvovan.util.ViewUtils
