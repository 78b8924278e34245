/*
 * Forwards clicks in SelectPicActivity with their view. An action of 0 calls onBackClick, and any
 * other value calls onConfirmClick, so one class serves both the back and confirm controls.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import android.view.View;

public final class SelectPicClickListener implements View.OnClickListener {

    public final int action;
    public final SelectPicActivity targetActivity;

    public SelectPicClickListener(SelectPicActivity activityRef, int action) {
        this.action = action;
        this.targetActivity = activityRef;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                SelectPicActivity.onBackClick(targetActivity, view);
                return;
            default:
                SelectPicActivity.onConfirmClick(targetActivity, view);
                return;
        }
    }
}
