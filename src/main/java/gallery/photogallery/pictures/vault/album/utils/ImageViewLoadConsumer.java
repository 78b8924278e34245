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
        P3.g_2 options = new P3.g_2().x(new S3.d_2(signature));
        String str = this.path;
        Object model = this.type == 2 ? new j5.b_2(str, true) : str;
        ImageView imageView = this.imageView;
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) BaseGlideUtil.buildRequest(imageView.getContext(), model, A3.h_2.e, R.drawable.gallery_default_folder).f()).q(R.drawable.gallery_default_folder)).l(0L)).a(options).L(new ImageLoadHelper.DirectoryLoadListener(this.imageBean, str, this.cacheKey, imageView)).K(imageView);
    }
}
