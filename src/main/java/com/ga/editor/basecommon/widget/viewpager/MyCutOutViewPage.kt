package com.ga.editor.basecommon.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The guides' ViewPager: its pages are not clipped, so the edges of the neighbouring pages show beside the current one. */
class MyCutOutViewPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    init {
        clipChildren = false
        clipToPadding = false
    }
}
