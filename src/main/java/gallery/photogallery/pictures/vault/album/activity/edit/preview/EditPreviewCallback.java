/*
 * A no-argument callback for the edit preview screen: mode 0 closes the activity with no exit
 * animation, and any other mode makes its views fully transparent through setViewsAlpha.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.preview;

import base.UnitValue;

import kotlin.jvm.functions.Function0;

public final class EditPreviewCallback implements Function0 {

    public final int mode;

    public final EditPreviewActivity activity;

    public EditPreviewCallback(EditPreviewActivity editPreviewActivity, int mode) {
        this.mode = mode;
        this.activity = editPreviewActivity;
    }

    @Override
    public final Object invoke() {
        EditPreviewActivity editPreviewActivity = this.activity;
        switch (this.mode) {
            case 0:
                EditPreviewActivity.Launcher launcher = EditPreviewActivity.launcherInstance;
                editPreviewActivity.finish();
                // This must come right after finish; passing 0 for both animations suppresses the
                // default closing transition.
                editPreviewActivity.overridePendingTransition(0, 0);
                return UnitValue.INSTANCE;
            default:
                EditPreviewActivity.Launcher defaultLauncher = EditPreviewActivity.launcherInstance;
                // Alpha 0.0 makes the views fully transparent.
                editPreviewActivity.setViewsAlpha(0.0f);
                return UnitValue.INSTANCE;
        }
    }
}
