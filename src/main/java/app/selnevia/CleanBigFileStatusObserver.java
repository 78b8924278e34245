/*
 * Relays LiveData values to CleanBigFileListActivity: type 0 sends an IndexedLabel to
 * updateProgress, and any other type sends a CountInfo to updateCountInfo.
 */
package app.selnevia;

import androidx.lifecycle.Observer;

import app.editor.support.IndexedLabel;
import app.scanmodel.CountInfo;
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity;

public final class CleanBigFileStatusObserver implements Observer {
    public final int type;
    public final CleanBigFileListActivity activity;

    public CleanBigFileStatusObserver(CleanBigFileListActivity cleanBigFileListActivity, int i) {
        this.type = i;
        this.activity = cleanBigFileListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The branch depends on type rather than on the value, so registering an instance on
        // LiveData of the wrong element type fails with ClassCastException at the first update.
        switch (this.type) {
            case 0:
                this.activity.updateProgress((IndexedLabel) obj);
                return;
            default:
                this.activity.updateCountInfo((CountInfo) obj);
                return;
        }
    }
}
