package gallery.photogallery.pictures.vault.album.utils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import gallery.photogallery.pictures.vault.album.adapter.FavoriteBaseProvider;

public final class FavoriteImageListener implements P3.f_2 {
    public final FavoriteBaseProvider.FavoriteCoverCallback callback;
    public final String key;

    public FavoriteImageListener(String key, FavoriteBaseProvider.FavoriteCoverCallback favoriteCoverCallback) {
        this.key = key;
        this.callback = favoriteCoverCallback;
    }

    @Override // P3.f_2
    public final boolean i(GlideException glideException, Object model, Q3.i_2 target) {
        BaseGlideUtil.gifLoadFailures.put(this.key, Boolean.TRUE);
        this.callback.onCoverFailed(model);
        return false;
    }

    @Override // P3.f_2
    public final boolean b(Object resource, Object model, Q3.i_2 target, DataSource dataSource, boolean isFirstResource) {
        L3.c_2 drawable = (L3.c_2) resource;
        this.callback.onCoverReady(model);
        return false;
    }
}
