package gallery.photogallery.pictures.vault.album.activity.edit

import android.widget.TextView
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.google.android.material.tabs.TabLayout

/** Colours the title of the crop panel's tabs (the TextViews TabConfigurator sets) as they are selected. */
class CropTabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        (tab.customView as? TextView)?.setTextColor(CompatUtil.getColor(2131100761))
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        (tab?.customView as? TextView)?.setTextColor(CompatUtil.getColor(2131100825))
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
