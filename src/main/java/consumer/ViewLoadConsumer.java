/*
 * Finishes a story cover load as an RxJava consumer. When the signature value arrives, it removes
 * the loading marker kept under loadingKey and picks the model Glide should load. It then loads
 * that model into the view with the signature as its cache key. A changed signature therefore
 * makes Glide load again instead of reusing the cached image.
 */
package consumer;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.selvovan.room.bean.story.ImageStory;

import app.dispatch5.PathUtil;
import gallery.frame.FrameImageModel;
import gallery.photogallery.pictures.vault.album.R;

/**
 * Loads a story's cover into its view once the cover's signature (MapFunction 27) is known; with
 * type 2 a video cover shows its first frame.
 */
public final class ViewLoadConsumer implements io.reactivex.functions.Consumer<Object> {
    private final ImageView imageView;
    private final String path;
    private final ImageStory story;
    private final String loadingKey;
    private final int type;

    public ViewLoadConsumer(ImageView imageView, String path, ImageStory story, String loadingKey, int type) {
        this.imageView = imageView;
        this.path = path;
        this.story = story;
        this.loadingKey = loadingKey;
        this.type = type;
    }

    @Override
    public void accept(Object signature) {
        BaseGlideUtil.removeLoading(loadingKey);
        // Only when type is 2 and PathUtil reports media type 2 does Glide get a FrameImageModel.
        // Every other case loads the plain path.
        Object model = type == 2 && PathUtil.getMediaType(path) == 2 ? new FrameImageModel(path, true) : path;
        // String.valueOf turns a null signature into the text "null", so ObjectKey always gets a
        // non-null key.
        RequestOptions options = new RequestOptions().signature(new ObjectKey(String.valueOf(signature)));
        BaseGlideUtil.loadDrawable(imageView.getContext(), model, DiskCacheStrategy.AUTOMATIC, R.drawable.gallery_default_image)
                .apply(options).into(imageView);
    }
}
