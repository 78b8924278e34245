/*
 * Restyles the custom tab views of the cutout explanation dialog's TabLayout as the selection
 * moves. The newly selected tab's text gets a loaded font, a fixed color and a 20sp size. The tab
 * being left is reset through the dialog's shared styleTextView helper, and reselecting a tab
 * changes nothing.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import font.FontLoader
import gallery.photogallery.pictures.vault.album.R

class CutoutTabListener(
    val dialog: ShowCutoutExplainDialog
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tabs without a custom view are skipped, as are unselected ones below, so only tabs built
        // with a view holding R.id.text get styled.
        tab.customView?.let { view ->
            val tv = view.findViewById<TextView>(R.id.text)
            tv.typeface = FontLoader.loadFont(2131296259, tv.context)
            tv.setTextColor(ContextCompat.getColor(tv.context, 2131100869))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.let { view ->
            val tv = view.findViewById<TextView>(R.id.text)
            ShowCutoutExplainDialog.styleTextView(tv)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        /* no-op */
    }
}
