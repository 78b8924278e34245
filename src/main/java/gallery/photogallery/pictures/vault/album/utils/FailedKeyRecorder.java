package gallery.photogallery.pictures.vault.album.utils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

public final class FailedKeyRecorder implements P3.f_2 {
    public final String key;

    public FailedKeyRecorder(String key) {
        this.key = key;
    }

    @Override
    public final boolean b(Object resource, Object model,
                           Q3.i_2 target, DataSource dataSource, boolean isFirstResource) {
        L3.c_2 drawable = (L3.c_2) resource;
        return false;
    }

    @Override
    public final boolean i(GlideException e, Object model,
                           Q3.i_2 target) {
        BaseGlideUtil.gifLoadFailures.put(key, Boolean.TRUE);
        return false;
    }
}
