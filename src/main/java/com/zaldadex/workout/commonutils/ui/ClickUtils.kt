package com.zaldadex.workout.commonutils.ui

import android.view.View

/** Click listeners that ignore a second tap within 600 ms, so a double tap acts once. */
object ClickUtils {
    @JvmStatic
    fun setOnClick(action: (View) -> Unit, view: View) {
        view.setOnClickListener(ThrottleClickListener(view, action))
    }

    @JvmStatic
    fun setClickListener(action: (View) -> Unit, view: View) = setOnClick(action, view)
}

class ThrottleClickListener(private val view: View, private val action: (View) -> Unit) : View.OnClickListener {
    private var last = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val interval = view.getTag(1123461123) as? Long ?: 600L
        if (now - last >= interval) {
            last = now
            action(v)
        }
    }
}
