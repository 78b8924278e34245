/*
 * Feeds LiveData changes into four MediumPreviewActivity handlers picked by the type code set at
 * construction.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

import androidx.lifecycle.Observer;

import java.util.List;

public final class MediumPreviewStateObserver implements Observer {
    public final int type;
    public final MediumPreviewActivity activity;

    public MediumPreviewStateObserver(MediumPreviewActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Type 0 takes a Boolean pro status, type 1 a List for refreshImageList, and type 2 and
        // every other value a String, so the observed LiveData must emit the type its code
        // expects.
        switch (this.type) {
            case 0:
                MediumPreviewActivity.onProStatusChanged(this.activity, (Boolean) obj);
                return;
            case 1:
                MediumPreviewActivity.refreshImageList(this.activity, (List) obj);
                return;
            case 2:
                MediumPreviewActivity.forwardBindEvent(this.activity, (String) obj);
                return;
            default:
                MediumPreviewActivity.refreshFavorite(this.activity, (String) obj);
                return;
        }
    }
}
