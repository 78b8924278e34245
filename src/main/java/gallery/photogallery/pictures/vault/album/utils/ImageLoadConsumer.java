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
        P3.g_2 options = ImageLoadHelper.buildSignatureOptions((String) obj);
        String str = this.path;
        // Type 2 items are loaded through a j5.b_2 model instead of the plain path.
        Object model = this.type == 2 ? new j5.b_2(str, true) : str;
        ImageView imageView = this.imageView;
        ((RequestBuilder) BaseGlideUtil.buildRequest(imageView.getContext(), model, A3.h_2.a, this.placeholderId).l(0L)).a(options).L(new ImageLoadHelper.CardLoadListener(this.imageBean, str, imageView, this.cacheKey, this.cardView)).K(imageView);
    }
}
