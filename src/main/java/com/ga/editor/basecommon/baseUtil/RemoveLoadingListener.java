package com.ga.editor.basecommon.baseUtil;

import request.GlideRequestListener;

import target.GlideTarget;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

/**
 * 仅移除加载标记的监听器（用于成功/失败回调）
 */
class RemoveLoadingListener implements GlideRequestListener {
    public final String loadingKey;

    public RemoveLoadingListener(String loadingKey) {
        this.loadingKey = loadingKey;
    }

    @Override
    public final boolean onResourceReady(Object drawable, Object model,
                                         GlideTarget target, DataSource dataSource,
                                         boolean isFirstResource) {
        BaseGlideUtil.removeLoading(loadingKey);
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, GlideTarget target) {
        BaseGlideUtil.removeLoading(loadingKey);
        return false;
    }
}
