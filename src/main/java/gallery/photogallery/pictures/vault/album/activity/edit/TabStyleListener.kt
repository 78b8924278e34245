/*
 * Restyles a tab's custom TextView in the mulish_sans_bold font: a sets white text, b sets the
 * unselected text colour, and c does nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.widget.TextView
import colors.ColorResolver
import com.google.android.material.tabs.TabLayout
import font.FontLoader
import gallery.photogallery.pictures.vault.album.R

class TabStyleListener : TabLayout.d_2 {
    override fun a(tab: TabLayout.Tab) {
        val v = tab.customView
        // A tab with no custom view, or whose custom view is not a TextView, is left unchanged.
        if (v != null && v is TextView) {
            v.typeface = FontLoader.getFont(R.font.mulish_sans_bold, v.context)
            v.setTextColor(ColorResolver.getColor(v.context, R.color.white))
        }
    }

    override fun b(tab: TabLayout.Tab?) {
        // b also accepts a null tab and then does nothing.
        val v = tab?.customView
        if (v != null && v is TextView) {
            v.typeface = FontLoader.getFont(R.font.mulish_sans_bold, v.context)
            v.setTextColor(ColorResolver.getColor(v.context, R.color.color_unselected_txt))
        }
    }

    override fun c() {
    }
}
