/*
 * Relays LiveData values to CleanBigFileListActivity: type 0 sends an Integer to handleDragSelect,
 * and every other type sends a String to showProgressDialog.
 */
package app.selnevia;

import androidx.lifecycle.Observer;

import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity;

public final class CleanBigFileProgressObserver implements Observer {
    /**
     * Fixed at construction, so one instance serves one LiveData and one handler.
     */
    public final int type;
    public final CleanBigFileListActivity activity;

    public CleanBigFileProgressObserver(CleanBigFileListActivity cleanBigFileListActivity, int i) {
        this.type = i;
        this.activity = cleanBigFileListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                this.activity.handleDragSelect((Integer) obj);
                return;
            default:
                // Any nonzero type lands here, not just 1.
                this.activity.showProgressDialog((String) obj);
                return;
        }
    }
}
