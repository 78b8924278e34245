/*
 * Glide request listener that records the path of each image whose load fails in the provider's
 * lockedPaths map. Both callbacks return false, so Glide still updates the target itself on
 * success and on failure.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.selvovan.room.bean.ImageBean;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final ImageBigProvider provider;
    public final ImageBean bean;

    public ImageLoadListener(ImageBigProvider provider, ImageBean bean) {
        this.provider = provider;
        this.bean = bean;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = resource;
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The map is keyed by the wrapped image's path with the value true. A repeated failure for
        // the same path overwrites the same entry.
        provider.lockedPaths.put(bean.imageBean.path, true);
        return false;
    }
}
