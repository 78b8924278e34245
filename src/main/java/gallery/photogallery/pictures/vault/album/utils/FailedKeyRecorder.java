/*
 * Glide request listener that marks a fixed key in BaseGlideUtil.gifLoadFailures when a load
 * fails. Both callbacks return false, so Glide still delivers the resource or the error to its
 * target.
 */
package gallery.photogallery.pictures.vault.album.utils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

public final class FailedKeyRecorder implements RequestListener {
    public final String key;

    public FailedKeyRecorder(String key) {
        this.key = key;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model,
                                         com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        // The result is cast to GifDrawable, but nothing is done with it on success.
        com.bumptech.glide.load.resource.gif.GifDrawable drawable = (com.bumptech.glide.load.resource.gif.GifDrawable) resource;
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model,
                                      com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // The mark stays set here. GlideImageListener's success path clears failedGifLoads, a
        // different map.
        BaseGlideUtil.gifLoadFailures.put(key, Boolean.TRUE);
        return false;
    }
}
