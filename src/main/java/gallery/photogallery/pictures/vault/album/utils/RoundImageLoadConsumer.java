package gallery.photogallery.pictures.vault.album.utils;

import com.bumptech.glide.RequestBuilder;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.widget.RoundImageView;

import gallery.photogallery.pictures.vault.album.R;

public final class RoundImageLoadConsumer implements io.reactivex.functions.Consumer {
    public final String backupPath;
    public final RoundImageView imageView;
    public final int type;
    public final String path;

    public RoundImageLoadConsumer(int type, String path, RoundImageView roundImageView, String backupPath) {
        this.type = type;
        this.path = path;
        this.imageView = roundImageView;
        this.backupPath = backupPath;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        P3.g_2 options = (P3.g_2) obj;
        String str = this.path;
        Object model = this.type == 2 ? new j5.b_2(str, true) : str;
        RoundImageView roundImageView = this.imageView;
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) BaseGlideUtil.buildRequest(roundImageView.getContext(), model, A3.h_2.e, R.drawable.ic_play_thumb).f()).q(R.drawable.ic_play_light)).l(0L)).a(options).h(R.drawable.ic_play_thumb)).L(new RoundImageLoadListener(str, this.backupPath, roundImageView)).K(roundImageView);
    }
}
