/*
 * Relays LiveData values to CleanBigFileListActivity, and the type given at construction chooses
 * the target. Type 0 passes a String to reportDeleteOkEvent, and any other value passes an Integer
 * to refreshAdapter.
 */
package app.selnevia;

import androidx.lifecycle.Observer;

import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity;

public final class CleanBigFileEventObserver implements Observer {
    public final int type;
    public final CleanBigFileListActivity activity;

    public CleanBigFileEventObserver(CleanBigFileListActivity cleanBigFileListActivity, int i) {
        this.type = i;
        this.activity = cleanBigFileListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The cast must match the value the observed LiveData carries, or onChanged throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                this.activity.reportDeleteOkEvent((String) obj);
                return;
            default:
                this.activity.refreshAdapter((Integer) obj);
                return;
        }
    }
}
