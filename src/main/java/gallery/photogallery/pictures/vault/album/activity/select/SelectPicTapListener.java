/*
 * Forwards clicks in SelectPicActivity with their view. An action of 0 calls onDirectoryPopClick,
 * and any other value calls onTitleClick, so one class serves both the directory and title
 * controls.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import android.view.View;

public final class SelectPicTapListener implements View.OnClickListener {

    public final int action;
    public final SelectPicActivity target;

    public SelectPicTapListener(SelectPicActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                SelectPicActivity.onDirectoryPopClick(target, view);
                return;
            default:
                SelectPicActivity.onTitleClick(target, view);
                return;
        }
    }
}
