/*
 * Glide listener that keeps an ImageBean's failure flag and BaseGlideUtil's failure maps in step
 * with each request's outcome. It then notifies an optional ImageTagHolder and clears the path's
 * loading mark. On success it clears the flag, removes cacheKey from failedGifLoads and passes the
 * drawable to ImageLoadHelper.reportLargeBitmap. On failure it logs the error and bean, sets the
 * flag, and marks cacheKey in both failure maps. Both callbacks return false, so Glide still
 * updates the ImageView target itself.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import imagetag.ImageTagHolder;
import app.logging.Logger2;

public final class GlideImageListener implements RequestListener {
    public final ImageBean bean;
    public final String cacheKey;
    public final ImageTagHolder callback;
    public final String path;
    public final ImageView imageView;

    public GlideImageListener(ImageBean bean, String cacheKey,
                              ImageTagHolder callback, String path, ImageView imageView) {
        this.bean = bean;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.path = path;
        this.imageView = imageView;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model,
                                         com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        bean.isLoadedFail = false;
        // Only failedGifLoads is cleared here, so any earlier mark in gifLoadFailures for this key
        // remains.
        BaseGlideUtil.failedGifLoads.remove(cacheKey);
        if (callback != null) {
            callback.onLoadSuccess(model);
        }
        ImageLoadHelper.reportLargeBitmap(imageView, drawable, isFirstResource, bean.imageBean);
        // The loading mark is removed last in both paths, so the path counts as loading until the
        // callback and reporting have run.
        BaseGlideUtil.removeLoading(path);
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model,
                                      com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        String tag = CommonHelper.decodeString("", "");
        String msg = CommonHelper.decodeString("", "") + e + CommonHelper.decodeString("", "") + bean;
        Logger2.errorTag(tag, msg);
        bean.isLoadedFail = true;
        BaseGlideUtil.failedGifLoads.put(cacheKey, Boolean.TRUE);
        BaseGlideUtil.gifLoadFailures.put(cacheKey, Boolean.TRUE);
        // The holder is optional. A null callback skips notification but still updates the flags
        // and maps.
        if (callback != null) {
            callback.onLoadFailed(model);
        }
        BaseGlideUtil.removeLoading(path);
        return false;
    }
}
