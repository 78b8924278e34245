/*
 * Glide listener that FavoriteLoadConsumer attaches to a favorite cover request. On failure it
 * marks the key in BaseGlideUtil.gifLoadFailures and tells the callback. On success it tells the
 * callback and passes the drawable to ImageLoadHelper.reportLargeBitmap. In both cases it then
 * calls BaseGlideUtil.removeLoading with the path field, and returning false leaves Glide to set
 * the resource or error drawable itself.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import gallery.photogallery.pictures.vault.album.adapter.FavoriteBaseProvider;

public final class FavoriteImageLoadListener implements RequestListener {
    public final FavoriteBaseProvider.FavoriteCoverCallback callback;
    public final ImageView imageView;
    public final String key;
    public final String path;

    /**
     * FavoriteLoadConsumer passes its own path as key and its cacheKey as path, so removeLoading
     * below clears the cache-key entry.
     */
    public FavoriteImageLoadListener(String key, FavoriteBaseProvider.FavoriteCoverCallback favoriteCoverCallback, String path, ImageView imageView) {
        this.key = key;
        this.callback = favoriteCoverCallback;
        this.path = path;
        this.imageView = imageView;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        BaseGlideUtil.gifLoadFailures.put(this.key, Boolean.TRUE);
        this.callback.onLoadFailed(model);
        // removeLoading runs last on both outcomes, so the loading entry is cleared whether or not
        // an image arrived.
        BaseGlideUtil.removeLoading(this.path);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        this.callback.onLoadSuccess(model);
        // The resource is cast to Drawable, which matches the loadDrawable request that
        // FavoriteLoadConsumer builds.
        ImageLoadHelper.reportLargeBitmap(this.imageView, (Drawable) resource, isFirstResource, this.key);
        BaseGlideUtil.removeLoading(this.path);
        return false;
    }
}
