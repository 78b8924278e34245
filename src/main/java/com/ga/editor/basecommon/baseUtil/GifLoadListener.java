/*
 * Glide listener that keeps BaseGlideUtil.failedGifLoads in step with one path. A failure stores
 * true under the path and a success removes it. Both callbacks return false so Glide still
 * displays the result or handles the error.
 */
package com.ga.editor.basecommon.baseUtil;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

class GifLoadListener implements RequestListener {
    public final String imageFilePath;

    public GifLoadListener(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    @Override
    public final boolean onResourceReady(Object drawable, Object model,
                                         Target target, DataSource dataSource,
                                         boolean isFirstResource) {
        if (BaseGlideUtil.failedGifLoads.get(imageFilePath) != null) {
            BaseGlideUtil.failedGifLoads.remove(imageFilePath);
        }
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        BaseGlideUtil.failedGifLoads.put(imageFilePath, true);
        return false;
    }
}
