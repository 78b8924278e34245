/*
 * Glide request listener for a directory cover that mirrors the request outcome into the bean, the
 * gifLoadFailures map and the loading registry. Success clears isLoadedFail, removes the path from
 * gifLoadFailures and passes the drawable to ImageLoadHelper.reportLargeBitmap with the bean's
 * directoryBean as log data. Failure logs the exception and marks both the bean and the path as
 * failed. Either way cacheKey is removed from the loading set, and false is returned so Glide
 * still updates the target.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import app.logging.Logger2;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class DirectoryLoadListener implements RequestListener {
    public final ImageBean bean;
    public final String path;
    /**
     * Key the caller registered as loading for this view and path; both callbacks release it.
     */
    public final String cacheKey;
    public final ImageView imageView;

    public DirectoryLoadListener(ImageBean bean, String path, String cacheKey, ImageView imageView) {
        this.bean = bean;
        this.path = path;
        this.cacheKey = cacheKey;
        this.imageView = imageView;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        bean.isLoadedFail = false;

        String loadedPath = path;
        BaseGlideUtil.gifLoadFailures.remove(loadedPath);

        // Resets the view's layer type, and switches it to software rendering if the bitmap is
        // larger than 100 MiB.
        ImageLoadHelper.reportLargeBitmap(imageView, drawable, isFirstResource, bean.directoryBean);

        BaseGlideUtil.removeLoading(cacheKey);
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        Logger2.errorTag(CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "") + glideException
                        + CommonHelper.decodeString("", "") + bean);

        bean.isLoadedFail = true;
        // Same map the success branch removes from, so a later successful load of this path clears
        // the mark again.
        BaseGlideUtil.gifLoadFailures.put(path, true);

        // Released on failure too; otherwise isLoading would keep reporting this view and path as
        // busy.
        BaseGlideUtil.removeLoading(cacheKey);
        return false;
    }
}
