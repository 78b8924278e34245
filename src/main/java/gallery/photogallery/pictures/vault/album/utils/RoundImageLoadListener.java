/*
 * Glide listener for RoundImageLoadConsumer's thumbnail requests. On failure it flags the key in
 * BaseGlideUtil.gifLoadFailures, and on success it passes the drawable to
 * ImageLoadHelper.reportLargeBitmap. Both outcomes then clear the path from BaseGlideUtil's
 * loading entries. Returning false lets Glide apply the error drawable or set the image itself.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.widget.RoundImageView;

public final class RoundImageLoadListener implements RequestListener {
    public final String key;
    public final String path;
    public final RoundImageView imageView;

    public RoundImageLoadListener(String key, String path, RoundImageView roundImageView) {
        this.key = key;
        this.path = path;
        this.imageView = roundImageView;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        BaseGlideUtil.gifLoadFailures.put(this.key, Boolean.TRUE);
        // The loading entry is cleared on failure as well, so a failed thumbnail does not stay
        // marked as loading.
        BaseGlideUtil.removeLoading(this.path);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        // The resource is cast to Drawable, which matches the loadDrawable request built by the
        // consumer.
        ImageLoadHelper.reportLargeBitmap(this.imageView, (Drawable) resource, isFirstResource, this.key);
        BaseGlideUtil.removeLoading(this.path);
        return false;
    }
}
