/*
 * Routes LiveData changes to ArrangeDeleteListActivity: mode 0 calls setProgress on the instance
 * with an IndexedLabel, and any other mode passes a String to the static onAdapterRefreshEvent.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import androidx.lifecycle.Observer;

import app.editor.support.IndexedLabel;

public final class ArrangeDeleteProgressObserver implements Observer {
    public final int mode;
    public final ArrangeDeleteListActivity activity;

    public ArrangeDeleteProgressObserver(final ArrangeDeleteListActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        // A value whose type does not match the mode's cast throws ClassCastException.
        switch (mode) {
            default:
                ArrangeDeleteListActivity.onAdapterRefreshEvent(activity, (String) o);
                return;
            case 0:
                activity.setProgress((IndexedLabel) o);
        }
    }
}
