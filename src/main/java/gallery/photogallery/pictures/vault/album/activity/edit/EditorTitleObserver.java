/*
 * Receives lifecycle Observer updates for an EditorActivity. Each value is cast to String, which
 * throws ClassCastException for a non-String value.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import androidx.lifecycle.Observer;

public final class EditorTitleObserver implements Observer {
    public final EditorActivity activity;

    public EditorTitleObserver(EditorActivity activity) {
        this.activity = activity;
    }

    // The received value is not used.
    @Override
    public final void onChanged(Object obj) {
        String it = (String) obj;
        EditorActivity.Companion companion = EditorActivity.Companion;
    }
}
