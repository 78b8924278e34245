/*
 * Routes LiveData values into SelectPicActivity along five paths chosen by action: 0 calls
 * onExitWithResult (String), 1 onLoadingChanged (Boolean), 2 onPathChanged (String), 3
 * onLabelChanged (IndexedLabel), and any other value onListLoaded (List). Each value is cast to
 * the listed type before the call, so the action must match what the observed LiveData emits.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import androidx.lifecycle.Observer;

import app.editor.support.IndexedLabel;

import java.util.List;

public final class SelectPicStateObserver implements Observer {

    public final int action;
    public final SelectPicActivity activityRef;

    public SelectPicStateObserver(SelectPicActivity activityRef, int action) {
        this.action = action;
        this.activityRef = activityRef;
    }

    @Override
    public final void onChanged(Object value) {
        switch (action) {
            case 0:
                SelectPicActivity.onExitWithResult(activityRef, (String) value);
                return;
            case 1:
                SelectPicActivity.onLoadingChanged(activityRef, (Boolean) value);
                return;
            case 2:
                SelectPicActivity.onPathChanged(activityRef, (String) value);
                return;
            case 3:
                SelectPicActivity.onLabelChanged(activityRef, (IndexedLabel) value);
                return;
            default:
                SelectPicActivity.onListLoaded(activityRef, (List) value);
                return;
        }
    }
}
