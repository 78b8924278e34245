package com.lib.magictransition

import androidx.viewpager2.widget.ViewPager2

class PageSelectListener(private val transition: ViewPager2MagicTransition) : ViewPager2.g_2() {

    override fun c(position: Int) {
        transition.initOpenTransition(position)
        // Posted so the rect is updated after initOpenTransition has run and the current message
        // has finished.
        transition.viewPager?.post {
            transition.updateTargetRect(position)
        }
        transition.findMagicFrameLayout(position)?.setAlphaTransition(false)
    }
}
