/*
 * Sends each new LiveData value to the SelectPicActivity handler chosen by action: 0 gives pro
 * status (Boolean), 1 a count (Integer), 2 a message (String), and any other value a title
 * (String). The value is cast to that type, so each instance must observe LiveData of the matching
 * type.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import androidx.lifecycle.Observer;

public final class SelectPicChangeObserver implements Observer {

    public final int action;
    public final SelectPicActivity activityRef;

    public SelectPicChangeObserver(SelectPicActivity activityRef, int action) {
        this.action = action;
        this.activityRef = activityRef;
    }

    @Override
    public final void onChanged(Object value) {
        switch (action) {
            case 0:
                SelectPicActivity.onProStatusChanged(activityRef, (Boolean) value);
                return;
            case 1:
                SelectPicActivity.onCountChanged(activityRef, (Integer) value);
                return;
            case 2:
                SelectPicActivity.onMessage(activityRef, (String) value);
                return;
            default:
                SelectPicActivity.onTitleChanged(activityRef, (String) value);
                return;
        }
    }
}
