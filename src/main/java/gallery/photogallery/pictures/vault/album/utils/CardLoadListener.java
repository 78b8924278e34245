/*
 * Glide request listener for an image inside a CardView that keeps the bean's failure flag, the
 * shared failedGifLoads map and the loading registry in step with the request. Success clears the
 * path's failure mark, sets the card background to colorA2 and passes the drawable to
 * ImageLoadHelper.reportLargeBitmap. Failure logs the message, marks the path as failed and paints
 * the ImageView itself with color al. Both callbacks end with
 * BaseGlideUtil.removeLoading(cacheKey), so the key the caller registered is released whatever the
 * outcome.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.baseUtil.CompatUtil;

import app.logging.Logger2;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class CardLoadListener implements RequestListener {
    public final ImageBean bean;
    public final String path;
    public final ImageView imageView;
    /**
     * Loading-registry key for this request; it is released in both callbacks.
     */
    public final String cacheKey;
    public final CardView cardView;

    public CardLoadListener(ImageBean bean,
                            String path,
                            ImageView imageView,
                            String cacheKey,
                            CardView cardView) {
        this.bean = bean;
        this.path = path;
        this.imageView = imageView;
        this.cacheKey = cacheKey;
        this.cardView = cardView;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;

        bean.isLoadedFail = false;
        String loadedPath = path;
        BaseGlideUtil.failedGifLoads.remove(loadedPath);
        int color = CompatUtil.getColor2(R.color.colorA2);
        cardView.setCardBackgroundColor(color);

        // bean.imageBean is only log data here; reportLargeBitmap appends it to the report when
        // the first resource is an oversize bitmap.
        ImageLoadHelper.reportLargeBitmap(imageView, drawable, isFirstResource, bean.imageBean);
        BaseGlideUtil.removeLoading(cacheKey);

        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // A null exception yields an empty message instead of a NullPointerException on
        // getMessage.
        String message = glideException == null ? "" : glideException.getMessage();

        Logger2.errorTag(CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "") + message
                        + CommonHelper.decodeString("", "") + bean);

        bean.isLoadedFail = true;
        BaseGlideUtil.failedGifLoads.put(path, true);

        // On failure the view's own background is colored, not the card, so the error state shows
        // even where the card keeps a transparent background.
        int color = CompatUtil.getColor2(R.color.al);
        imageView.setBackgroundColor(color);

        // Released after the view is updated, so a new request for the same view and path can
        // start once this one has finished.
        BaseGlideUtil.removeLoading(cacheKey);
        return false;
    }
}
