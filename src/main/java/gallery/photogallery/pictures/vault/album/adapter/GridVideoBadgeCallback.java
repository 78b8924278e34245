/*
 * Thumbnail callback for the binding.b layout of the favorites row: on load it shows binding.b.h
 * only when the favorite's path is a non-empty video path, and hides it otherwise or when the load
 * fails.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.text.TextUtils;

import com.selvovan.room.bean.ImageBean;

import gallery.photogallery.pictures.vault.album.databinding.FavoriteItemBinding;

import callback.VisibilityCallback;

public final class GridVideoBadgeCallback implements VisibilityCallback {

    /**
     * Bean and binding are captured when the load starts; if the row is reused before the load
     * ends, the callback still writes to this binding.
     */
    public final ImageBean itemBean;
    public final FavoriteItemBinding itemBinding;

    public GridVideoBadgeCallback(ImageBean bean,FavoriteItemBinding binding) {
        itemBean = bean;
        itemBinding = binding;
    }

    @Override
    public final void onLoaded() {
        if (!TextUtils.isEmpty(itemBean.favoriteBean.path) && files.FileUtils.isVideo(itemBean.favoriteBean.path)) {
            itemBinding.b.h.setVisibility(VISIBLE);
        } else {
            itemBinding.b.h.setVisibility(GONE);
        }
    }

    @Override
    public final void onFailed() {
        itemBinding.b.h.setVisibility(GONE);
    }
}
