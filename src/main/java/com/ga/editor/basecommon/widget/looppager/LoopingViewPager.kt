package com.ga.editor.basecommon.widget.looppager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose pages go round: stepping past the last page comes back to the first. */
open class LoopingViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /** Moves one page on, from the last page back to the first. */
    fun showNext() {
        val count = adapter?.count ?: return
        if (count <= 1) return
        val next = (currentItem + 1) % count
        setCurrentItem(next, next != 0)
    }
}
