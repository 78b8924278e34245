/*
 * The provider binds a photo tile, view type 14, sized the same way as the add tile: a third of
 * the screen width less padding, with a height of about 4/3 of that width. The size is applied to
 * both the root and the card. Selection shows through one of two badge images and an overlay that
 * is shown or hidden. Paths recorded as true in BaseGlideUtil.failedGifLoads get a fixed fallback
 * drawable instead of a new load.
 */
package gallery.photogallery.pictures.vault.album.adapter

import android.widget.ImageView
import app.base.BaseApplication
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProviderKt
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean
import gallery.photogallery.pictures.vault.album.databinding.StoryPhotoItemBinding
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible

class StoryManageItemProvider : VBBaseItemProviderKt<StoryPhotoItemBinding, StoryManageBean>() {

    val itemWidth: Int
    val itemHeight: Float

    init {
        val paddingStart = CompatUtil.dimenToPx(2131165426)
        // The same formula as StoryManageAddProvider keeps photo tiles and the add tile the same
        // size.
        itemWidth = (BaseApplication.getInstance().resources.displayMetrics.widthPixels - paddingStart) / 3
        itemHeight = itemWidth * 1.333333f
    }

    override fun getItemViewMultiType(): Int {
        return 14
    }

    override fun convertMulti(viewBinding: StoryPhotoItemBinding, storyBean: StoryManageBean, position: Int) {
        val width = itemWidth
        val height = itemHeight.toInt()
        viewBinding.root.layoutParams.width = width
        viewBinding.root.layoutParams.height = height
        viewBinding.card.layoutParams.width = width
        viewBinding.card.layoutParams.height = height
        // Center crop fills the tall card without distorting the photo, cutting off its edges
        // instead.
        viewBinding.photo.scaleType = ImageView.ScaleType.CENTER_CROP

        viewBinding.badge.setImageResource(
            if (storyBean.isSelect) 2131231977 else 2131231978
        )
        // The overlay is set on both branches, so a recycled tile never keeps a stale selection
        // look.
        if (storyBean.isSelect) viewBinding.selectionOverlay.setVisible() else viewBinding.selectionOverlay.setInvisible()

        // Comparing with true treats a missing entry (null) the same as false, so unknown paths
        // are loaded normally.
        if (BaseGlideUtil.failedGifLoads[storyBean.imagePath] == true) {
            viewBinding.photo.setImageResource(2131231783)
        } else {
            ImageLoadHelper.loadPlainImage(viewBinding.photo, storyBean.imagePath)
        }
    }
}
