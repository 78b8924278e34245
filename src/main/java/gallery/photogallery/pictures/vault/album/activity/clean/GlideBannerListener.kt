/*
 * Glide listener that makes the activity's iconFrame visible once the image loads, and sets it to
 * GONE on failure so the frame takes no layout space.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideBannerListener(val activity: JunkCleanActivity) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        requestTarget: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        activity.binding.iconFrame.setVisibility(View.VISIBLE)
        // Returning false lets Glide go on to hand the resource to the request target itself.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, requestTarget: Target<Drawable>, isFirstResource: Boolean): Boolean {
        activity.binding.iconFrame.setVisibility(View.GONE)
        // Returning false here too keeps Glide's normal failure handling on the target, such as an
        // error placeholder.
        return false
    }
}
