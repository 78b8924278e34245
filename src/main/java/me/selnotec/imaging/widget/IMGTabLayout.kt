/*
 * Provides a tab layout that refuses to select one chosen tab position and tells a listener
 * instead.
 */
package me.selnotec.imaging.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout

import base.UnitValue

class IMGTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs, 0) {
    /**
     * Defaults to 0, so the first tab is blocked until a caller changes this.
     */
    var disableClickPosition: Int = 0
    var disableClickPositionListener: Function1<Int, UnitValue>? = null

    // The disabled position is not selected; the listener is notified instead
    override fun selectTab(tab: Tab?) {
        // A null tab is still passed on to the superclass.
        if (tab == null || tab.position != disableClickPosition) {
            selectTab(tab, true)
        } else {
            disableClickPositionListener?.invoke(disableClickPosition)
        }
    }
}
