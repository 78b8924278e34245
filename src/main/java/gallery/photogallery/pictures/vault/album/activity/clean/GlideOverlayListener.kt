package gallery.photogallery.pictures.vault.album.activity.clean

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

class GlideOverlayListener(val activity: JunkCleanActivity) : P3.f_2<Drawable> {

    override fun b(
        resource: Drawable?,
        model: Any?,
        requestTarget: Q3.i_2<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean,
    ): Boolean {
        activity.binding.overlayView.setVisibility(View.VISIBLE)
        return false
    }

    override fun i(e: GlideException?, model: Any?, requestTarget: Q3.i_2<Drawable>?): Boolean {
        activity.binding.overlayView.setVisibility(View.GONE)
        return false
    }
}
