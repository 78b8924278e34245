package gallery.photogallery.pictures.vault.album.activity.story.manager

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.lib.subscaleview.SubsamplingScaleImageView
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean

/**
 * Sets up the zoomable image of one story photo the way the other previews do: zoom to 2x by double tap
 * and 10x by fingers, no rotation gesture. The picture itself comes through Glide (SubsamplingImageTarget).
 */
fun subScaleImageSetting(fragment: StoryImageFragment, bean: StoryManageBean, imageView: SubsamplingScaleImageView) {
    if (!fragment.isAdded || bean.imagePath.isEmpty()) return
    imageView.apply {
        background = ColorDrawable(Color.TRANSPARENT)
        setMaxScale(2f)
        setMaxLimitScale(10f)
        setFingerRotationEnabled(false)
        setOneToOneZoomEnabled(false)
    }
}
