/*
 * Rx consumer that loads an image into a card once a string item arrives. The string becomes
 * request options through ImageLoadHelper.createGlideOptions, and the model is the path or a
 * FrameImageModel. The request asks for frame 0 with full disk caching and a placeholder chosen by
 * the caller. A CardLoadListener gets the ImageBean, path, ImageView, cache key and CardView so it
 * can react when the load settles.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.RequestBuilder;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

public final class ImageLoadConsumer implements io.reactivex.functions.Consumer {
    public final CardView cardView;
    public final String cacheKey;
    public final ImageView imageView;
    public final ImageBean imageBean;
    /**
     * Drawable resource id given to BaseGlideUtil.loadDrawable. Each caller picks its own default
     * image here, whereas the sibling consumers hard-code one.
     */
    public final int placeholderId;
    public final String path;
    public final int type;

    public ImageLoadConsumer(int type, String path, ImageView imageView, int placeholderId, ImageBean imageBean, String cacheKey, CardView cardView) {
        this.type = type;
        this.path = path;
        this.imageView = imageView;
        this.placeholderId = placeholderId;
        this.imageBean = imageBean;
        this.cacheKey = cacheKey;
        this.cardView = cardView;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // createGlideOptions turns the emitted String into request options; a non-String item
        // throws ClassCastException.
        com.bumptech.glide.request.RequestOptions options = ImageLoadHelper.createGlideOptions((String) obj);
        String str = this.path;
        // Type 2 items (videos) are loaded through a FrameImageModel instead of the plain path.
        Object model = this.type == 2 ? new gallery.frame.FrameImageModel(str, true) : str;
        ImageView imageView = this.imageView;
        ((RequestBuilder) BaseGlideUtil.loadDrawable(imageView.getContext(), model, com.bumptech.glide.load.engine.DiskCacheStrategy.ALL, this.placeholderId).frame(0L)).apply(options).listener(new CardLoadListener(this.imageBean, str, imageView, this.cacheKey, this.cardView)).into(imageView);
    }
}
