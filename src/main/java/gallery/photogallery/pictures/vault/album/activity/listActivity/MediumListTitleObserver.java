/*
 * Routes each String LiveData value to one MediumListActivity handler picked by mode: 0 to
 * onPendingPathChanged, 1 to onTitleEvent, 2 to onPathSelectedEvent, and any other to
 * onSearchTextEvent.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import androidx.lifecycle.Observer;

public final class MediumListTitleObserver implements Observer {
    public final int mode;
    public final MediumListActivity activity;

    public MediumListTitleObserver(final MediumListActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        // Every branch casts to String, so a non-String value throws ClassCastException whatever
        // the mode.
        switch (mode) {
            default:
                MediumListActivity.onSearchTextEvent(activity, (String) o);
                return;
            case 2:
                MediumListActivity.onPathSelectedEvent(activity, (String) o);
                return;
            case 1:
                MediumListActivity.onTitleEvent(activity, (String) o);
                return;
            case 0:
                MediumListActivity.onPendingPathChanged(activity, (String) o);
        }
    }
}
