/*
 * Glide listener shared by two kinds of target, chosen by kind. Kind 0 casts target to
 * JunkCleanActivity and shows or hides its cleanFrame. Any other kind casts target to
 * AdjustPartGuideImageFragment. For that fragment, a loaded drawable is stored as
 * fallbackDrawable, put on the view if the fragment can take it, and started if animated. The
 * fragment's index is then recorded in the host's pendingPositions, and once that set matches the
 * tab count the pager runnable is posted after 100 ms.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustHost
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPagerRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideImageFragment

class GlideImageListener(val target: Any, val kind: Int) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        requestTarget: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        when (kind) {
            0 -> {
                (this.target as JunkCleanActivity).binding.cleanFrame.setVisibility(View.VISIBLE)
                return false
            }
            else -> {
                val drawable = resource
                val fragment = this.target as AdjustPartGuideImageFragment
                // The drawable goes on the view only when binding is non-null and the fragment is
                // added. It is stored in fallbackDrawable in either case, so a fragment that is
                // not yet attached still keeps it.
                if (!(fragment.binding == null || !fragment.isAdded())) {
                    (this.target as AdjustPartGuideImageFragment).binding!!.tvAdjustPart.setImageDrawable(drawable)
                    (this.target as AdjustPartGuideImageFragment).binding!!.tvAdjustPart.setVisibility(View.VISIBLE)
                }
                (this.target as AdjustPartGuideImageFragment).fallbackDrawable = drawable
                when {
                    drawable is GifDrawable -> {
                        // GIFs loop forever. When guideVisible is true they restart from the first
                        // frame; otherwise start() is called.
                        drawable.setLoopCount(GifDrawable.LOOP_FOREVER)
                        if ((this.target as AdjustPartGuideImageFragment).guideVisible) {
                            drawable.startFromFirstFrame()
                        } else {
                            drawable.start()
                        }
                    }
                    drawable is Animatable -> drawable.start()
                }
                val host = ((this.target as AdjustPartGuideImageFragment).activity as? AdjustHost)?.getHost()
                if (host != null) {
                    val index = (this.target as AdjustPartGuideImageFragment).index
                    val pendingPositions = host.pendingPositions
                    // Once every tab's guide image has loaded, update the pager
                    if (pendingPositions.add(index) && pendingPositions.size == host.tabTitles.size) {
                        host.binding.rootView.postDelayed(AdjustPagerRunnable(host, 0), 100L)
                    }
                }
                // Returning true tells Glide the resource is handled, so Glide does not set it on
                // the target; the drawable was applied by hand above.
                return true
            }
        }
    }

    /**
     * On failure only kind 0 acts, hiding cleanFrame; both paths return false so Glide's own
     * failure handling still runs.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, requestTarget: Target<Drawable>, isFirstResource: Boolean): Boolean {
        when (kind) {
            0 -> {
                (this.target as JunkCleanActivity).binding.cleanFrame.setVisibility(View.GONE)
            }
            else -> {
                return false
            }
        }

        return false
    }
}
