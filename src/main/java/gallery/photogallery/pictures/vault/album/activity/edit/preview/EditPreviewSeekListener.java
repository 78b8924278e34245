/*
 * A one-argument callback for the edit preview whose mode picks the action: mode 0 takes a Float
 * and applies it to the screen's views as alpha, and any other mode passes a Pair to
 * updateDuration.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.preview;

import base.UnitValue;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

public final class EditPreviewSeekListener implements Function1 {

    public final int mode;

    public final EditPreviewActivity activity;

    public EditPreviewSeekListener(EditPreviewActivity editPreviewActivity, int mode) {
        this.mode = mode;
        this.activity = editPreviewActivity;
    }

    @Override
    public final Object invoke(Object value) {
        EditPreviewActivity editPreviewActivity = this.activity;
        switch (this.mode) {
            case 0:
                // The value must be a non-null Float; for example, 0.5f leaves the views half
                // transparent.
                float floatValue = (Float) value;
                EditPreviewActivity.Launcher launcher = EditPreviewActivity.launcherInstance;
                editPreviewActivity.setViewsAlpha(floatValue);
                return UnitValue.INSTANCE;
            default:
                // The Pair is passed on without checks, so its element types must match what
                // updateDuration reads.
                EditPreviewActivity.updateDuration(editPreviewActivity, (Pair) value);
                return UnitValue.INSTANCE;
        }
    }
}
