/*
 * Spreads tabs across the full screen width after the normal tab layout measure. It acts only when
 * the layout holds exactly one ViewGroup child, the tab strip. It sums each tab's width without
 * its horizontal padding. If the screen is wider than that sum plus a fixed start and end margin,
 * it gives the leftover space to the tabs as padding.
 */
package me.selnotec.imaging.widget

import android.view.ViewGroup
import android.content.Context
import android.util.AttributeSet

import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.google.android.material.tabs.TabLayout

import me.selnotec.imaging.R
import app.math.MathUtils

class CustomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Padding is set after the measure pass, so the new values affect the next measure and
        // layout, not this one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (childCount > 0) {
            if (childCount == 1) {
                if (getChildAt(0) is ViewGroup) {
                    val viewGroup = getChildAt(0) as ViewGroup
                    val childCount = viewGroup.childCount
                    var totalViewWidth = 0
                    for (index in MathUtils.until(0, childCount)) {
                        val childAt = viewGroup.getChildAt(index)
                        // Padding is subtracted so that padding set in an earlier pass is not
                        // counted again.
                        totalViewWidth += childAt.measuredWidth - childAt.paddingStart - childAt.paddingEnd
                    }
                    val screenWidth = DimensionUtil.getScreenWidth(context)
                    val paddingStart = context.resources.getDimensionPixelSize(R.dimen.dp_24)
                    // Spread the remaining width as padding between the tabs
                    if (screenWidth > totalViewWidth + 2 * paddingStart) {
                        // Example: screen 1080, margin 72 and tab total 600 give (1080 - 144 -
                        // 600) / 6 = 56 pixels.
                        val dividerSize =
                            ((screenWidth - 2 * paddingStart - totalViewWidth) / 6.0f)
                        for (index in MathUtils.until(0, childCount)) {
                            val childAt = viewGroup.getChildAt(index)
                            childAt.setPaddingRelative(
                                when (index) {
                                // Index 0 is checked first. With a single tab, it therefore gets
                                // the margin at its start and the divider at its end.
                                0 -> paddingStart
                                childCount - 1 -> dividerSize.toInt()
                                else -> dividerSize.toInt()
                            },
                                childAt.paddingTop,
                                when(index) {
                                0 -> dividerSize.toInt()
                                childCount - 1 -> paddingStart
                                else -> dividerSize.toInt()                            },
                                childAt.paddingBottom
                            )
                        }
                    }
                }

            }
        }
    }
}
