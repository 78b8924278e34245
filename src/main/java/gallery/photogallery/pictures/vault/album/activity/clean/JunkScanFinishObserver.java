/*
 * LiveData observer that finishes JunkScanActivity on every change, whatever String value arrives.
 */
package gallery.photogallery.pictures.vault.album.activity.clean;

import androidx.lifecycle.Observer;

public final class JunkScanFinishObserver implements Observer {
    public final JunkScanActivity activity;

    public JunkScanFinishObserver(JunkScanActivity junkScanActivity) {
        this.activity = junkScanActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        JunkScanActivity.Starter starter = JunkScanActivity.starter;
        activity.finish();
    }
}
