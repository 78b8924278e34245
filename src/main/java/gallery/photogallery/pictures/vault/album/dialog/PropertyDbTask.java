/*
 * Serves as both the body of a reactive source and its error consumer, keyed by one path string.
 * In subscribe, mode 0 deletes tag rows for the path, while any other mode deletes medium rows for
 * it and emits TRUE. As a consumer, accept calls BaseGlideUtil.removeLoading with the key in every
 * mode.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import com.selvovan.room.AppDatabase;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import java.util.HashMap;

import functions.ConsumerCallback;
import reactive.DataCallback;
import reactive.Emitter;
import app.editor.support.PrivateDataUtil;

public final class PropertyDbTask implements DataCallback, ConsumerCallback {
    public final int mode;

    public final String key;

    public PropertyDbTask(String key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public void accept(Object value) {
        int mode = this.mode;
        // The value is cast to Throwable, so accept expects an error object.
        Throwable throwable = (Throwable) value;
        switch (mode) {
            case 1:
                BaseGlideUtil.removeLoading(key);
                return;
            default:
                BaseGlideUtil.removeLoading(key);
                return;
        }
    }

    @Override
    public void subscribe(Emitter emitter) {
        String key = this.key;
        switch (mode) {
            case 0:
                int i = PropertyUIDialog.DEFAULT_INDEX;
                HashMap<String, String> pathToNameMap = PrivateDataUtil.pathToNameMap;
                // Mode 0 emits nothing after the delete, so its subscriber receives no onNext.
                AppDatabase.DatabaseHolder.instance.tagDao().deleteByPath(key);
                return;
            default:
                HashMap<String, String> pathToNameMap2 = PrivateDataUtil.pathToNameMap;
                AppDatabase.DatabaseHolder.instance.mediumDao().deleteByPath(key);
                emitter.onNext(Boolean.TRUE);
                return;
        }
    }
}
