/*
 * Rx consumer that loads a thumbnail into a RoundImageView using RequestOptions it receives
 * ready-made. The model is the path, or a FrameImageModel for type 2. The request uses AUTOMATIC
 * disk caching and no crossfade, shows a light play icon while loading and the play thumbnail on
 * error, and asks for frame 0. A RoundImageLoadListener is attached to handle the outcome.
 */
package gallery.photogallery.pictures.vault.album.utils;

import com.bumptech.glide.RequestBuilder;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.widget.RoundImageView;

import gallery.photogallery.pictures.vault.album.R;

public final class RoundImageLoadConsumer implements io.reactivex.functions.Consumer {
    /**
     * Passed to RoundImageLoadListener as its path, so this is the entry
     * BaseGlideUtil.removeLoading clears, while this.path becomes the listener's key.
     */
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
        // Unlike the other consumers, the emitted item is already RequestOptions rather than a
        // String.
        com.bumptech.glide.request.RequestOptions options = (com.bumptech.glide.request.RequestOptions) obj;
        String str = this.path;
        // Type 2 loads a FrameImageModel built from the path; any other type loads the path
        // string.
        Object model = this.type == 2 ? new gallery.frame.FrameImageModel(str, true) : str;
        RoundImageView roundImageView = this.imageView;
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) BaseGlideUtil.loadDrawable(roundImageView.getContext(), model, com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC, R.drawable.ic_play_thumb).dontAnimate()).placeholder(R.drawable.ic_play_light)).frame(0L)).apply(options).error(R.drawable.ic_play_thumb)).listener(new RoundImageLoadListener(str, this.backupPath, roundImageView)).into(roundImageView);
    }
}
