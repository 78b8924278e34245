/*
 * Passes each String from the observed LiveData to SimilarListActivity.forwardDialogEvent, which
 * needs no activity instance.
 */
package app.selnevia;

import androidx.lifecycle.Observer;

import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity;

public final class SimilarToastObserver implements Observer {
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        SimilarListActivity.forwardDialogEvent((String) obj);
    }
}
