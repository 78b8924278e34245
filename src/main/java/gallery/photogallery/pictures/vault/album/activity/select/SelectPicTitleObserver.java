/*
 * Forwards String LiveData values to SelectPicActivity by action: 0 calls onReloadRequest, 1
 * onResultMessage, and any other value onStatusMessage. Every case casts the value to String, so a
 * value of another type fails the cast.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import androidx.lifecycle.Observer;

/**
 * The type Select pic title observer.
 */
public final class SelectPicTitleObserver implements Observer {

    public final int action;
    public final SelectPicActivity activityRef;

    public SelectPicTitleObserver(SelectPicActivity activityRef, int action) {
        this.action = action;
        this.activityRef = activityRef;
    }

    @Override
    public final void onChanged(Object value) {
        switch (action) {
            case 0:
                SelectPicActivity.onReloadRequest(activityRef, (String) value);
                return;
            case 1:
                SelectPicActivity.onResultMessage(activityRef, (String) value);
                return;
            default:
                SelectPicActivity.onStatusMessage(activityRef, (String) value);
                return;
        }
    }
}
