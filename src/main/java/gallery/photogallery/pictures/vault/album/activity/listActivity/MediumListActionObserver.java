/*
 * Forwards a LiveData value to one of six static MediumListActivity handlers, picked by the mode
 * set in the constructor; each handler receives the held activity and the value cast to the type
 * it expects.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import androidx.lifecycle.Observer;

import java.util.List;

import event.MediaSelectionEvent;

public final class MediumListActionObserver implements Observer {
    public final int mode;
    public final MediumListActivity activity;

    public MediumListActionObserver(final MediumListActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        // Modes 0, 1, 3 and any unlisted value take a String, mode 2 a MediaSelectionEvent and
        // mode 4 a List; a mismatched value throws ClassCastException before the handler runs.
        switch (mode) {
            default:
                MediumListActivity.onActionDoneEvent(activity, (String) o);
                return;
            case 4:
                MediumListActivity.onModelListChanged(activity, (List) o);
                return;
            case 3:
                MediumListActivity.onStringEventH(activity, (String) o);
                return;
            case 2:
                MediumListActivity.onEditedEvent(activity, (MediaSelectionEvent) o);
                return;
            case 1:
                MediumListActivity.onStringEventO(activity, (String) o);
                return;
            case 0:
                MediumListActivity.onActionEvent(activity, (String) o);
        }
    }
}
