/*
 * Forwards LiveData values to static helpers of SimilarListActivity. Type 0 sends a List to
 * forwardListLoaded, type 1 an IndexedLabel to forwardProgressUpdate, and any other type a
 * CountInfo to forwardChanged.
 */
package app.selnevia;

import androidx.lifecycle.Observer;

import app.editor.support.IndexedLabel;
import app.scanmodel.CountInfo;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity;

import java.util.List;

public final class SimilarListObserver implements Observer {
    public final int type;
    public final SimilarListActivity activity;

    public SimilarListObserver(SimilarListActivity similarListActivity, int i) {
        this.type = i;
        this.activity = similarListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The type, not the value, picks the branch, so each instance must observe LiveData whose
        // values fit its cast.
        switch (this.type) {
            case 0:
                SimilarListActivity.forwardListLoaded(this.activity, (List) obj);
                return;
            case 1:
                SimilarListActivity.forwardProgressUpdate(this.activity, (IndexedLabel) obj);
                return;
            // Covers every type other than 0 and 1.
            default:
                SimilarListActivity.forwardChanged(this.activity, (CountInfo) obj);
                return;
        }
    }
}
