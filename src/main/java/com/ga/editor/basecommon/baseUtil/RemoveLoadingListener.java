/*
 * Glide listener that only clears one loadingKeys mark through BaseGlideUtil.removeLoading. It
 * does so on success and on failure, so the view and path become loadable again either way. It
 * returns false so Glide still shows the result or the error.
 */
package com.ga.editor.basecommon.baseUtil;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

/**
 * 仅移除加载标记的监听器（用于成功/失败回调）
 */
class RemoveLoadingListener implements RequestListener {
    /**
     * In buildLoadingKey form; an empty key makes both callbacks no-ops.
     */
    public final String loadingKey;

    public RemoveLoadingListener(String loadingKey) {
        this.loadingKey = loadingKey;
    }

    @Override
    public final boolean onResourceReady(Object drawable, Object model,
                                         Target target, DataSource dataSource,
                                         boolean isFirstResource) {
        BaseGlideUtil.removeLoading(loadingKey);
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        BaseGlideUtil.removeLoading(loadingKey);
        return false;
    }
}
