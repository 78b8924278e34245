/*
 * Dispatches LiveData changes to four MediumPreviewActivity handlers chosen by the type code fixed
 * at construction, letting one class stand in for several separate observers.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

import androidx.lifecycle.Observer;

import java.util.List;

public final class MediumPreviewObserver implements Observer {
    public final int type;
    public final MediumPreviewActivity activity;

    public MediumPreviewObserver(MediumPreviewActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Type 1 expects a List for processImageList; types 0, 2 and any other value expect a
        // String, the last case going to resumeAndHideNavigation, so each instance must observe
        // LiveData of the matching type.
        switch (this.type) {
            case 0:
                MediumPreviewActivity.onPathChanged(this.activity, (String) obj);
                return;
            case 1:
                MediumPreviewActivity.processImageList(this.activity, (List) obj);
                return;
            case 2:
                MediumPreviewActivity.onEventName(this.activity, (String) obj);
                return;
            default:
                MediumPreviewActivity.resumeAndHideNavigation(this.activity, (String) obj);
                return;
        }
    }
}
