/*
 * Restyles the font tab labels as the selection moves, for tabs whose custom view is a TextView.
 * The selected tab gets TextModel's selected font, the text_new_color colour and 14sp. A tab
 * losing selection is handed back to FontFragment.applyTabStyle, so both states use the same
 * app-type font choice. Reselecting a tab changes nothing.
 */
package me.selnotec.imaging.fragment

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ga.editor.basecommon.AppType
import com.google.android.material.tabs.TabLayout
import app.base.AppConfig
import font.FontLoader
import me.selnotec.imaging.R
import app.text.TextModel

class FontTabListener(private val fragment: FontFragment) : TabLayout.OnTabSelectedListener {

    /**
     * Tabs without a TextView custom view, including those with none, are left unstyled.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        val tabView = tab.customView
        if (tabView is TextView) {
            val appType = AppConfig.appType
            val context = fragment.requireContext()
            val typeface = if (appType == AppType.GALLERY1) {
                TextModel(
                    FontLoader.load(R.font.jost_bold, context),
                    FontLoader.load(R.font.jost_medium, context),
                    true
                ).tabSelectedFont
            } else {
                TextModel(
                    FontLoader.load(R.font.manrope_600, context),
                    FontLoader.load(R.font.manrope_600, context),
                    false
                ).tabSelectedFont
            }
            tabView.typeface = typeface
            tabView.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_new_color))
            tabView.textSize = 14f
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // no-op
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // A null tab or a tab without a custom view returns early.
        val tabView = tab?.customView ?: return
        if (tabView is TextView) {
            fragment.applyTabStyle(tabView)
        }
    }
}
