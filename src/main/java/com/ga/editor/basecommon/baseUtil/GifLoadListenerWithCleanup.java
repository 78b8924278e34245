/*
 * Same failure bookkeeping as GifLoadListener, and it also clears the loadingKeys mark for its key
 * on success and failure alike. Clearing the mark makes BaseGlideUtil.isLoading report false again
 * for that view and path, so a later call can reload.
 */
package com.ga.editor.basecommon.baseUtil;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

/**
 * 带清理功能的 Gif 加载监听器
 */
class GifLoadListenerWithCleanup implements RequestListener {
    public final String imageFilePath;
    /**
     * Expected in buildLoadingKey form, "viewHash_path"; an empty key makes removeLoading do
     * nothing.
     */
    public final String loadingKey;

    public GifLoadListenerWithCleanup(String imageFilePath, String loadingKey) {
        this.imageFilePath = imageFilePath;
        this.loadingKey = loadingKey;
    }

    @Override
    public final boolean onResourceReady(Object drawable, Object model,
                                         Target target, DataSource dataSource,
                                         boolean isFirstResource) {
        if (BaseGlideUtil.failedGifLoads.get(imageFilePath) != null) {
            BaseGlideUtil.failedGifLoads.remove(imageFilePath);
        }

        // ========== 关键：标记加载完成，移除加载标志 ==========
        BaseGlideUtil.removeLoading(loadingKey);

        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Stored as true; only presence is checked when a later success removes it.
        BaseGlideUtil.failedGifLoads.put(imageFilePath, true);

        // ========== 关键：加载失败也要移除加载标志 ==========
        BaseGlideUtil.removeLoading(loadingKey);

        return false;
    }
}
