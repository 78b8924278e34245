package com.zaldadex.workout.commonutils.ui

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** Property delegates that find views in a fragment's layout when they are read. */
object ViewDelegates {

    /** The first Toolbar in the fragment's view; null while the fragment has no view or none is in it. */
    fun bindToolbar(fragment: Fragment): ReadOnlyProperty<Any?, Toolbar?> =
        ReadOnlyProperty { _, _ -> fragment.view?.let { findToolbar(it) } }

    private fun findToolbar(view: View): Toolbar? {
        if (view is Toolbar) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findToolbar(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
