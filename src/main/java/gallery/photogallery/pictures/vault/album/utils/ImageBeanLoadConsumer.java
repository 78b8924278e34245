package gallery.photogallery.pictures.vault.album.utils;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import gallery.photogallery.pictures.vault.album.R;

public final class ImageBeanLoadConsumer implements io.reactivex.functions.Consumer {
    public final fe.c_2 callback;
    public final String label;
    public final ImageView imageView;
    public final ImageBean imageBean;
    public final String path;
    public final int type;

    public ImageBeanLoadConsumer(int type, String path, ImageView imageView, ImageBean imageBean, fe.c_2 callback, String label) {
        this.type = type;
        this.path = path;
        this.imageView = imageView;
        this.imageBean = imageBean;
        this.callback = callback;
        this.label = label;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        P3.g_2 options = ImageLoadHelper.buildSignatureOptions((String) obj);
        String str = this.path;
        Object model = this.type == 2 ? new j5.b_2(str, true) : str;
        ImageView imageView = this.imageView;
        ((RequestBuilder) BaseGlideUtil.buildRequest(imageView.getContext(), model, A3.h_2.a, R.drawable.gallery_default_image).l(0L)).a(options).L(new GlideImageListener(this.imageBean, str, this.callback, this.label, imageView)).K(imageView);
    }
}
