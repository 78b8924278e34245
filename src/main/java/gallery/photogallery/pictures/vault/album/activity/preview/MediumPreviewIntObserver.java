/*
 * Dispatches LiveData values to one of three MediumPreviewActivity handlers by type code.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

import androidx.lifecycle.Observer;

public final class MediumPreviewIntObserver implements Observer {
    public final int type;
    public final MediumPreviewActivity activity;

    public MediumPreviewIntObserver(MediumPreviewActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Only type 0 carries an Integer; type 1 and any other value carry Strings for
        // retryLoadData and onEventValue, so each instance must observe LiveData of the matching
        // element type.
        switch (this.type) {
            case 0:
                MediumPreviewActivity.forwardInitModelObserve(this.activity, (Integer) obj);
                return;
            case 1:
                MediumPreviewActivity.retryLoadData(this.activity, (String) obj);
                return;
            default:
                MediumPreviewActivity.onEventValue(this.activity, (String) obj);
                return;
        }
    }
}
