/*
 * Rx consumer that loads an image thumbnail once a string item arrives. It builds request options
 * from that string with ImageLoadHelper.createGlideOptions and chooses the model from path and
 * type. It requests frame 0 with full disk caching and the default image drawable, then attaches a
 * GlideImageListener that carries the ImageBean, tag holder and label.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import gallery.photogallery.pictures.vault.album.R;

public final class ImageBeanLoadConsumer implements io.reactivex.functions.Consumer {
    public final imagetag.ImageTagHolder callback;
    public final String label;
    public final ImageView imageView;
    public final ImageBean imageBean;
    public final String path;
    public final int type;

    public ImageBeanLoadConsumer(int type, String path, ImageView imageView, ImageBean imageBean, imagetag.ImageTagHolder callback, String label) {
        this.type = type;
        this.path = path;
        this.imageView = imageView;
        this.imageBean = imageBean;
        this.callback = callback;
        this.label = label;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The emitted item must be a String for this cast; anything else throws
        // ClassCastException.
        com.bumptech.glide.request.RequestOptions options = ImageLoadHelper.createGlideOptions((String) obj);
        String str = this.path;
        // For example, type 2 with path p loads new FrameImageModel(p, true), while any other type
        // loads p itself.
        Object model = this.type == 2 ? new gallery.frame.FrameImageModel(str, true) : str;
        ImageView imageView = this.imageView;
        ((RequestBuilder) BaseGlideUtil.loadDrawable(imageView.getContext(), model, com.bumptech.glide.load.engine.DiskCacheStrategy.ALL, R.drawable.gallery_default_image).frame(0L)).apply(options).listener(new GlideImageListener(this.imageBean, str, this.callback, this.label, imageView)).into(imageView);
    }
}
