/*
 * Two one-argument callbacks for the edit preview, chosen by mode: mode 0 maps an index to that
 * image's file path, and any other mode passes a boolean to setFullScreen.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.preview;

import base.UnitValue;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;

import kotlin.jvm.functions.Function1;

public final class EditPreviewPathProvider implements Function1 {

    public final int mode;

    public final EditPreviewActivity activity;

    public EditPreviewPathProvider(EditPreviewActivity editPreviewActivity, int mode) {
        this.mode = mode;
        this.activity = editPreviewActivity;
    }

    @Override
    public final Object invoke(Object value) {
        EditPreviewActivity editPreviewActivity = this.activity;
        switch (this.mode) {
            case 0:
                int intValue = (Integer) value;
                EditPreviewActivity.Launcher launcher = EditPreviewActivity.launcherInstance;
                ImageBean bean = editPreviewActivity.getPreviewViewModel().getImageBean(intValue);
                MediumBean imageBean = bean != null ? bean.imageBean : null;
                String path = imageBean != null ? imageBean.path : null;
                // A null anywhere in the chain (no bean at the index, no inner MediumBean or no
                // path) yields an empty string, so this branch never returns null.
                return path == null ? "" : path;
            default:
                // The value must be a non-null Boolean, or unboxing throws.
                EditPreviewActivity.setFullScreen(editPreviewActivity, (Boolean) value);
                return UnitValue.INSTANCE;
        }
    }
}
