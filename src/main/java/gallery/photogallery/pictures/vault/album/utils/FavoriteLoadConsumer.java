/*
 * Rx consumer that starts a Glide load of a favorite cover once a string item arrives. It turns
 * that string into request options with ImageLoadHelper.createGlideOptions and picks a model from
 * the path and type. It asks for frame 0 with full disk caching and the default folder drawable,
 * then attaches a FavoriteImageLoadListener before loading into the ImageView.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.adapter.FavoriteBaseProvider;

public final class FavoriteLoadConsumer implements io.reactivex.functions.Consumer {
    public final FavoriteBaseProvider.FavoriteCoverCallback callback;
    public final String cacheKey;
    public final ImageView imageView;
    public final int type;
    public final String path;

    public FavoriteLoadConsumer(int type, String path, ImageView imageView, FavoriteBaseProvider.FavoriteCoverCallback favoriteCoverCallback, String cacheKey) {
        this.type = type;
        this.path = path;
        this.imageView = imageView;
        this.callback = favoriteCoverCallback;
        this.cacheKey = cacheKey;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The emitted item must be a String; any other type throws ClassCastException.
        com.bumptech.glide.request.RequestOptions options = ImageLoadHelper.createGlideOptions((String) obj);
        String str = this.path;
        // Type 2 loads a FrameImageModel built from the path, and every other type loads the path
        // string directly.
        Object model = this.type == 2 ? new gallery.frame.FrameImageModel(str, true) : str;
        ImageView imageView = this.imageView;
        ((RequestBuilder) BaseGlideUtil.loadDrawable(imageView.getContext(), model, com.bumptech.glide.load.engine.DiskCacheStrategy.ALL, R.drawable.gallery_default_folder).frame(0L)).apply(options).listener(new FavoriteImageLoadListener(str, this.callback, this.cacheKey, imageView)).into(imageView);
    }
}
