/*
 * Forwards LiveData values to SimilarListActivity's static helpers. Type 0 sends a String to
 * forwardProgressDialog, type 1 a Boolean to forwardSmartSelectAdapterRefresh, and any other type
 * an Integer to forwardItemChanged.
 */
package app.selnevia;

import androidx.lifecycle.Observer;

import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity;

public final class SimilarStateObserver implements Observer {
    public final int type;
    public final SimilarListActivity activity;

    public SimilarStateObserver(SimilarListActivity similarListActivity, int i) {
        this.type = i;
        this.activity = similarListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Unlisted type values, such as 5, fall to the default branch and expect an Integer.
        switch (this.type) {
            case 0:
                SimilarListActivity.forwardProgressDialog(this.activity, (String) obj);
                return;
            case 1:
                SimilarListActivity.forwardSmartSelectAdapterRefresh(this.activity, (Boolean) obj);
                return;
            default:
                SimilarListActivity.forwardItemChanged(this.activity, (Integer) obj);
                return;
        }
    }
}
