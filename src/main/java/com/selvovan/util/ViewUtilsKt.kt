/*
 * Extension helpers on View that set or test visibility. setVisibleOrGone only switches between
 * VISIBLE and GONE, and isVisible is true only for VISIBLE.
 */
package com.selvovan.util

import android.view.View

fun View.setGone() {
    this.visibility = View.GONE
}
fun View.setVisible() {
    this.visibility = View.VISIBLE
}
fun View.setVisibleOrGone(show: Boolean) {
    if (show) {
        this.setVisible()
    } else {
        this.setGone()
    }
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

/** Whether the view is VISIBLE, as [ViewUtils.isViewVisible] tells it. */
fun View.isViewVisible(): Boolean = ViewUtils.isViewVisible(this)
