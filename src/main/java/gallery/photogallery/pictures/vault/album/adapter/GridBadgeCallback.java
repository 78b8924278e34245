/*
 * Shows or hides the badge on the grid cell of the recent-items row. RecentProvider passes an
 * instance to ThumbnailLoader.loadBadge. show() makes the badge visible only when the album
 * directory has a non-empty path or original path that exists on disk; hide() always removes it
 * with GONE.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.text.TextUtils;
import android.view.View;

import callback.VisibilityCallback;

import com.selvovan.room.bean.ImageBean;

import files.FileUtils;

import gallery.photogallery.pictures.vault.album.databinding.RecentItemBinding;

public final class GridBadgeCallback implements VisibilityCallback {
    public final ImageBean bean;

    public final RecentItemBinding binding;

    public GridBadgeCallback(ImageBean imageBean, RecentItemBinding recentItemBinding) {
        this.bean = imageBean;
        this.binding = recentItemBinding;
    }

    @Override
    public final void show() {
        // && binds tighter than ||, so each path is checked for emptiness before its file lookup,
        // and either existing path is enough. For example, an empty path with an existing original
        // path still shows the badge.
        if (!TextUtils.isEmpty(bean.directoryBean.path) && FileUtils.exists(bean.directoryBean.path) ||
                !TextUtils.isEmpty(bean.directoryBean.originalPath) && FileUtils.exists(bean.directoryBean.originalPath)) {
            binding.gridItem.badge.setVisibility(View.VISIBLE);
        } else {
            binding.gridItem.badge.setVisibility(View.GONE);
        }
    }

    @Override
    public final void hide() {
        binding.gridItem.badge.setVisibility(View.GONE);
    }
}
