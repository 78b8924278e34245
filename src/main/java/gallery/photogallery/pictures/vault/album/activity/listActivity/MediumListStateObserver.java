/*
 * Routes LiveData values to MediumListActivity handlers by the constructor's mode: 2 passes a
 * Boolean to onProStatusChanged, while 0, 1, 3 and any other value pass a String to onStateEvent,
 * onStringEventS, onStringEventF and onStringEventM.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import androidx.lifecycle.Observer;

public final class MediumListStateObserver implements Observer {
    public final int mode;
    public final MediumListActivity activity;

    public MediumListStateObserver(final MediumListActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        // Each case returns right after its handler, so exactly one handler runs per change.
        switch (mode) {
            default:
                MediumListActivity.onStringEventM(activity, (String) o);
                return;
            case 3:
                MediumListActivity.onStringEventF(activity, (String) o);
                return;
            case 2:
                MediumListActivity.onProStatusChanged(activity, (Boolean) o);
                return;
            case 1:
                MediumListActivity.onStringEventS(activity, (String) o);
                return;
            case 0:
                MediumListActivity.onStateEvent(activity, (String) o);
        }
    }
}
