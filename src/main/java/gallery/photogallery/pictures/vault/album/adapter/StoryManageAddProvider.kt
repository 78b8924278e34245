/*
 * The provider lays out the add-photo tile, view type 13, in the story manage grid. Its size is
 * fixed once at construction, and clicks go to StoryManageAddClickListener with this provider, the
 * bean and the position.
 */
package gallery.photogallery.pictures.vault.album.adapter

import app.base.BaseApplication
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProviderKt
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean
import gallery.photogallery.pictures.vault.album.databinding.StoryPhotoAddBinding

class StoryManageAddProvider : VBBaseItemProviderKt<StoryPhotoAddBinding, StoryManageBean>() {

    val itemWidth: Int
    val itemHeight: Float

    init {
        val paddingStart = CompatUtil.dimenToPx(2131165426)
        // Integer division truncates the width. For example, a 1080 px screen with 30 px padding
        // gives 350, and the height is 350 × 1.333333 ≈ 466.67, which binds as 466.
        itemWidth = (BaseApplication.getInstance().resources.displayMetrics.widthPixels - paddingStart) / 3
        itemHeight = itemWidth * 1.333333f
    }

    override fun getItemViewMultiType(): Int {
        return 13
    }

    /**
     * Size and listener are reapplied on every bind, so recycled views never keep the values from
     * an earlier item.
     */
    override fun convertMulti(itemBinding: StoryPhotoAddBinding, storyBean: StoryManageBean, position: Int) {
        itemBinding.root.layoutParams.width = itemWidth
        itemBinding.root.layoutParams.height = itemHeight.toInt()
        itemBinding.root.setOnClickListener(StoryManageAddClickListener(this, storyBean, position))
    }
}
