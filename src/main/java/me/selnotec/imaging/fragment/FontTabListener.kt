package me.selnotec.imaging.fragment

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ga.editor.basecommon.AppType
import com.google.android.material.tabs.TabLayout
import app.base.AppConfig
import fonts.FontLoader
import me.selnotec.imaging.R
import app.text.TextModel

class FontTabListener(private val fragment: FontFragment) : TabLayout.d_2 {

    override fun a(tab: TabLayout.g_2) {
        val tabView = tab.d
        if (tabView is TextView) {
            val appType = AppConfig.appType
            val context = fragment.requireContext()
            val typeface = if (appType == AppType.GALLERY1) {
                TextModel(
                    FontLoader.load(R.font.jost_bold, context),
                    FontLoader.load(R.font.jost_medium, context),
                    true,
                    16
                ).tabSelectedFont
            } else {
                TextModel(
                    FontLoader.load(R.font.manrope_600, context),
                    FontLoader.load(R.font.manrope_600, context),
                    false,
                    32
                ).tabSelectedFont
            }
            tabView.typeface = typeface
            tabView.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_new_color))
            tabView.textSize = 14f
        }
    }

    override fun c() {
        // no-op
    }

    override fun b(tab: TabLayout.g_2?) {
        val tabView = tab?.d ?: return
        if (tabView is TextView) {
            fragment.applyTabStyle(tabView)
        }
    }
}
