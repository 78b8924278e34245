/*
 * Glide request listener for a favorite cover image. On failure it records the key as failed in
 * BaseGlideUtil.gifLoadFailures, and it reports both failure and success to the
 * FavoriteCoverCallback along with the request model. Both methods return false, so Glide still
 * shows its own error drawable or sets the loaded resource on the target.
 */
package gallery.photogallery.pictures.vault.album.utils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import gallery.photogallery.pictures.vault.album.adapter.FavoriteBaseProvider;

public final class FavoriteImageListener implements RequestListener {
    public final FavoriteBaseProvider.FavoriteCoverCallback callback;
    public final String key;

    public FavoriteImageListener(String key, FavoriteBaseProvider.FavoriteCoverCallback favoriteCoverCallback) {
        this.key = key;
        this.callback = favoriteCoverCallback;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // The failure flag is stored before the callback runs, so the callback already sees this
        // key marked as failed.
        BaseGlideUtil.gifLoadFailures.put(this.key, Boolean.TRUE);
        this.callback.onLoadFailed(model);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        // The resource is cast to GifDrawable, so this listener assumes a GIF request; any other
        // resource type throws ClassCastException here.
        com.bumptech.glide.load.resource.gif.GifDrawable drawable = (com.bumptech.glide.load.resource.gif.GifDrawable) resource;
        this.callback.onLoadSuccess(model);
        return false;
    }
}
