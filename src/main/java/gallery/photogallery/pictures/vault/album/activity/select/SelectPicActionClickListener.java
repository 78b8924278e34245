/*
 * Forwards clicks in SelectPicActivity with their view. An action of 0 calls onChangeTypeClick,
 * and any other value calls onSelectAllClick, so one class serves both controls.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import android.view.View;

public final class SelectPicActionClickListener implements View.OnClickListener {

    public final int action;
    public final SelectPicActivity activity;

    public SelectPicActionClickListener(SelectPicActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                SelectPicActivity.onChangeTypeClick(activity, view);
                return;
            default:
                SelectPicActivity.onSelectAllClick(activity, view);
                return;
        }
    }
}
