// Stand-in for the private ViewPagerBottomSheetBehavior fork (a bottom sheet that scrolls a ViewPager's
// current page), which is not published: the served BottomSheetBehavior with the fork's XML constructor.
package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.lang.ref.WeakReference

open class ViewPagerBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** After a page change: the sheet scrolls the new page's scrolling child. */
    fun invalidateScrollingChild() {
        val sheet = viewRef?.get() ?: return
        nestedScrollingChildRef = WeakReference(findScrollingChild(sheet))
    }
}
