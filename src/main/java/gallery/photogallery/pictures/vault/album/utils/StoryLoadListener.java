/*
 * Glide request listener for a story cover that updates only shared state. Success removes the
 * path from BaseGlideUtil.failedGifLoads. Failure logs the exception with the story and marks the
 * path as failed. Both callbacks release cacheKey from the loading set, and returning false leaves
 * the target's drawable to Glide.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.selvovan.room.bean.story.ImageStory;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import app.logging.Logger2;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class StoryLoadListener implements RequestListener {
    public final ImageStory story;
    public final String path;
    /**
     * Key marked loading before this request started; both callbacks release it.
     */
    public final String cacheKey;

    public StoryLoadListener(ImageStory story, String path, String cacheKey) {
        this.story = story;
        this.path = path;
        this.cacheKey = cacheKey;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        BaseGlideUtil.failedGifLoads.remove(path);
        BaseGlideUtil.removeLoading(cacheKey);
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // The story is passed through String.valueOf, so a null story is logged as text instead of
        // throwing.
        Logger2.errorTag(CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "") + glideException
                        + CommonHelper.decodeString("", "") + String.valueOf(story));
        BaseGlideUtil.failedGifLoads.put(path, true);
        // Released on failure as well, so the cover can be requested again for the same view and
        // path.
        BaseGlideUtil.removeLoading(cacheKey);

        return false;
    }
}
