/*
 * Relays LiveData values to CleanBigFileListActivity: type 0 sends a String to handleClearEvent,
 * and any other type sends a ReportItem to handleSelectionEvent.
 */
package app.selnevia;

import androidx.lifecycle.Observer;

import Zd.ReportItem;
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity;

public final class CleanBigFileResultObserver implements Observer {
    public final int type;
    /**
     * This is a strong reference, so the activity stays reachable for as long as this observer is
     * registered.
     */
    public final CleanBigFileListActivity activity;

    public CleanBigFileResultObserver(CleanBigFileListActivity cleanBigFileListActivity, int i) {
        this.type = i;
        this.activity = cleanBigFileListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Only the type picks the branch, and the value's runtime class is never checked before
        // the cast.
        switch (this.type) {
            case 0:
                this.activity.handleClearEvent((String) obj);
                return;
            default:
                this.activity.handleSelectionEvent((ReportItem) obj);
                return;
        }
    }
}
