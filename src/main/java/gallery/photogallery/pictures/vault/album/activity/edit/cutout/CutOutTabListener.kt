/*
 * Handles cutout tab changes by toggling the stroke-size control, logging events and restyling the
 * tab's custom view. On selection the stroke control is first set for tab 1, then each branch sets
 * it again: tab 0 and any tab past 1 hide it, and tab 1 shows it again only when there is cutout
 * content and a sticker check passes. A selected tab gets light text and the select icon. An
 * unselected tab gets black text and the unselect icon.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import prefs.PreferenceStore
import font.FontLoader
import compat.ColorResolver

internal class CutOutTabListener(private val helper: CutOutHelper) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // This is a first pass only. On tab 1 without content or without a selected sticker, the
        // value set here is the one that stays.
        helper.showStrokeSize(tab.position == 1)
        when (tab.position) {
            0 -> {
                helper.logFirstTab()
                helper.showStrokeSize(false)
            }

            1 -> {
                PreferenceStore.save(false, CommonHelper.decrypt("", ""))
                // hasCutoutContent is evaluated first, and checkStickerSelected is skipped when it
                // returns false.
                if (helper.cutoutManager.hasCutoutContent() && helper.checkStickerSelected()) {
                    helper.showStrokeSize(true)
                }
                helper.logEvent(CommonHelper.decrypt("", ""))
            }

            else -> {
                helper.showStrokeSize(false)
                helper.logEvent(CommonHelper.decrypt("", ""))
            }
        }
        // Skipped when the tab has no custom view. All three ids must exist in that view, because
        // the findViewById results are assigned to non-null types.
        tab.customView?.run {
            val selectText: TextView = findViewById(R.id.text)
            val selectImg: ImageView = findViewById(R.id.imageView)
            val ivVipTag: ImageView = findViewById(R.id.iv_vip_tag)
            selectText.typeface = FontLoader.load(2131296261, selectText.context)
            selectText.setTextColor(
                ColorResolver.getColor(
                    selectText.context,
                    R.color.cardview_light_background
                )
            )
            selectImg.setImageResource(R.drawable.cutout_select_icon)
            // The VIP tag shows only on tab 1 and only when the stored flag read here is true.
            // Otherwise it is gone.
            ivVipTag.setVisibleOrGone(PreferenceStore.getBoolean("", false) && tab.position == 1)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // A null tab, or one without a custom view, is ignored, and the VIP tag is left as it was.
        tab?.run {
            customView?.run {
                val selectText: TextView = findViewById(R.id.text)
                val selectImg: ImageView = findViewById(R.id.imageView)
                selectText.typeface = FontLoader.load(2131296261, selectText.context)
                selectText.setTextColor(
                    ColorResolver.getColor(
                        selectText.context,
                        R.color.appBlack
                    )
                )
                selectImg.setImageResource(R.drawable.cut_unselect_icon)
            }
        }
    }
}
