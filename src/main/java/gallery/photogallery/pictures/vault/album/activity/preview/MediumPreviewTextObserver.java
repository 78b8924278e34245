/*
 * Routes LiveData values into MediumPreviewActivity by type code: type 0 passes a List to
 * onImageListObserved, type 1 a String to onEventKey, and any other type a String to
 * forwardPathSelected.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

import androidx.lifecycle.Observer;

import java.util.List;

public final class MediumPreviewTextObserver implements Observer {
    public final int type;
    public final MediumPreviewActivity activity;

    public MediumPreviewTextObserver(MediumPreviewActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast runs before the handler call, so LiveData emitting another type fails here.
        switch (this.type) {
            case 0:
                MediumPreviewActivity.onImageListObserved(this.activity, (List) obj);
                return;
            case 1:
                MediumPreviewActivity.onEventKey(this.activity, (String) obj);
                return;
            default:
                MediumPreviewActivity.forwardPathSelected(this.activity, (String) obj);
                return;
        }
    }
}
