/*
 * Forwards LiveData values to SimilarListActivity's static helpers: type 0 sends a String to
 * forwardDialogShow, and any other type sends a Boolean to forwardIconRefresh.
 */
package app.selnevia;

import androidx.lifecycle.Observer;

import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity;

public final class SimilarTextObserver implements Observer {
    public final int type;
    public final SimilarListActivity activity;

    public SimilarTextObserver(SimilarListActivity similarListActivity, int i) {
        this.type = i;
        this.activity = similarListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The type is set once in the constructor, so it fixes the branch for every update this
        // instance receives.
        switch (this.type) {
            case 0:
                SimilarListActivity.forwardDialogShow(this.activity, (String) obj);
                return;
            default:
                SimilarListActivity.forwardIconRefresh(this.activity, (Boolean) obj);
                return;
        }
    }
}
