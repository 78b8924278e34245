package app.image2

import android.graphics.drawable.Drawable
import com.lib.subscaleview.SubsamplingScaleImageView
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import Q3.e_2

class SubsamplingImageTarget(val view: SubsamplingScaleImageView) : e_2(view) {

    init {
        CommonHelper.decodeString("EG0WZ1RWDGV3", "ZcvXGTUR")
    }

    override fun b(drawable: Drawable?) {
        view.setJumpReset(true)
        drawable?.let { view.setImage(it) }
    }

    override fun i(drawable: Drawable?) {
        view.setJumpReset(true)
        drawable?.let { view.setImage(it) }
    }
}
