/*
 * Rx consumer that loads a folder cover once a string item arrives. Unlike its sibling consumers,
 * it builds its own RequestOptions, whose only setting is an ObjectKey signature made from that
 * string. The request uses AUTOMATIC disk caching, turns off the crossfade, shows the default
 * folder drawable as placeholder and asks for frame 0. A DirectoryLoadListener is attached before
 * loading into the ImageView.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import gallery.photogallery.pictures.vault.album.R;

public final class ImageViewLoadConsumer implements io.reactivex.functions.Consumer {
    public final String cacheKey;
    public final ImageView imageView;
    public final ImageBean imageBean;
    public final String path;
    public final int type;

    public ImageViewLoadConsumer(int type, String path, ImageView imageView, ImageBean imageBean, String cacheKey) {
        this.type = type;
        this.path = path;
        this.imageView = imageView;
        this.imageBean = imageBean;
        this.cacheKey = cacheKey;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        String signature = (String) obj;
        // Glide includes the signature in its cache key, so emitting a different string for the
        // same path forces a fresh load instead of reusing the cached entry.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().signature(new com.bumptech.glide.signature.ObjectKey(signature));
        String str = this.path;
        // Type 2 loads a FrameImageModel built from the path, and any other type loads the path
        // string itself.
        Object model = this.type == 2 ? new gallery.frame.FrameImageModel(str, true) : str;
        ImageView imageView = this.imageView;
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) BaseGlideUtil.loadDrawable(imageView.getContext(), model, com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC, R.drawable.gallery_default_folder).dontAnimate()).placeholder(R.drawable.gallery_default_folder)).frame(0L)).apply(options).listener(new DirectoryLoadListener(this.imageBean, str, this.cacheKey, imageView)).into(imageView);
    }
}
