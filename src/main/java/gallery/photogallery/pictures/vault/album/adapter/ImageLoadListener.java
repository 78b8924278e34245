package gallery.photogallery.pictures.vault.album.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.selvovan.room.bean.ImageBean;

import request.GlideRequestListener;
import target.GlideTarget;

public final class ImageLoadListener implements GlideRequestListener {
    public final ImageBigProvider provider;
    public final ImageBean bean;

    public ImageLoadListener(ImageBigProvider provider, ImageBean bean) {
        this.provider = provider;
        this.bean = bean;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, GlideTarget target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, GlideTarget target) {
        provider.lockedPaths.put(bean.imageBean.path, true);
        return false;
    }
}
