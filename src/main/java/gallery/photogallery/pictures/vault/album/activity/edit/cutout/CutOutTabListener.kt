package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

internal class CutOutTabListener(private val helper: CutOutHelper) : TabLayout.d_2 {

    override fun c() {
    }

    override fun a(tab: TabLayout.Tab) {
        helper.editorBinding.toolsView.setVisibleOrGone(tab.c == 1)
        when (tab.c) {
            0 -> {
                helper.logDefaultEvent()
                helper.updateTextVisibility(false)
            }

            1 -> {
                q5.a_2.h(false, CommonHelper.decrypt("", ""))
                if (helper.hasCutOutContent() && helper.checkStickerSelected()) {
                    helper.updateTextVisibility(true)
                }
                helper.logEvent(CommonHelper.decrypt("", ""))
            }

            else -> {
                helper.updateTextVisibility(false)
                helper.logEvent(CommonHelper.decrypt("", ""))
            }
        }
        tab.customView?.run {
            val selectText: TextView = findViewById(R.id.text)
            val selectImg: ImageView = findViewById(R.id.imageView)
            val ivVipTag: ImageView = findViewById(R.id.iv_vip_tag)
            selectText.typeface = k0.e_2.a(2131296261, selectText.context)
            selectText.setTextColor(
                i0.a_2.getColor(
                    selectText.context,
                    R.color.cardview_light_background
                )
            )
            selectImg.setImageResource(R.drawable.cutout_select_icon)
            ivVipTag.setVisibleOrGone(b1.c_2.q("", "", false) && tab.c == 1)
        }
    }

    override fun b(tab: TabLayout.Tab?) {
        tab?.run {
            customView?.run {
                val selectText: TextView = findViewById(R.id.text)
                val selectImg: ImageView = findViewById(R.id.imageView)
                selectText.typeface = k0.e_2.a(2131296261, selectText.context)
                selectText.setTextColor(
                    i0.a_2.getColor(
                        selectText.context,
                        R.color.appBlack
                    )
                )
                selectImg.setImageResource(R.drawable.cut_unselect_icon)
            }
        }
    }
}
