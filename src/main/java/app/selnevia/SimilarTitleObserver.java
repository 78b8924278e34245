/*
 * Forwards LiveData values to SimilarListActivity's static helpers: type 0 sends a String to
 * forwardDeleteEvent, and any other type sends a Boolean to forwardFlagAdapterRefresh.
 */
package app.selnevia;

import androidx.lifecycle.Observer;

import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity;

public final class SimilarTitleObserver implements Observer {
    public final int type;
    public final SimilarListActivity activity;

    public SimilarTitleObserver(SimilarListActivity similarListActivity, int i) {
        this.type = i;
        this.activity = similarListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Each instance should observe only LiveData whose values fit its branch's cast, because a
        // mismatch throws ClassCastException.
        switch (this.type) {
            case 0:
                SimilarListActivity.forwardDeleteEvent(this.activity, (String) obj);
                return;
            default:
                SimilarListActivity.forwardFlagAdapterRefresh(this.activity, (Boolean) obj);
                return;
        }
    }
}
