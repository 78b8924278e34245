/*
 * Static view helpers with no shared state: visibility checks and changes, child lookup by id
 * through ViewBindings, display height and the first child of an activity's content frame. Each is
 * a single call, so order never matters.
 */
package com.selvovan.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings

/** View helpers called as ViewUtils.x(...): visibility, child lookup for bindings, screen size, root view. */
object ViewUtils {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE

    @JvmStatic
    fun isViewVisible(view: View): Boolean = view.visibility == View.VISIBLE

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        // GONE removes the view from layout as well as from sight, unlike INVISIBLE; hideView and
        // gone do the same.
        view.visibility = View.GONE
    }

    @JvmStatic
    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun findRootView(activity: Activity): View =
        (activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
}
