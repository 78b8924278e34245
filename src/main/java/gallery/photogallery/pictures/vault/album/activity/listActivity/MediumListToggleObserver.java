/*
 * Routes LiveData values to MediumListActivity by mode: 0 and 1 pass a String to onToggleEvent and
 * onStringEventN, 2 and 3 a Boolean to onBooleanEventM and onBooleanEventT, and any other mode an
 * Integer to onIntegerEvent.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import androidx.lifecycle.Observer;

public final class MediumListToggleObserver implements Observer {
    public final int mode;
    public final MediumListActivity activity;

    public MediumListToggleObserver(final MediumListActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        // The observed value's type must match the mode's cast, or ClassCastException is thrown.
        switch (mode) {
            default:
                MediumListActivity.onIntegerEvent(activity, (Integer) o);
                return;
            case 3:
                MediumListActivity.onBooleanEventT(activity, (Boolean) o);
                return;
            case 2:
                MediumListActivity.onBooleanEventM(activity, (Boolean) o);
                return;
            case 1:
                MediumListActivity.onStringEventN(activity, (String) o);
                return;
            case 0:
                MediumListActivity.onToggleEvent(activity, (String) o);
        }
    }
}
