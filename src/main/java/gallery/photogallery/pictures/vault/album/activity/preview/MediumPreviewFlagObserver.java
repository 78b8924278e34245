/*
 * Routes LiveData changes to MediumPreviewActivity, casting each value by the type code: type 0
 * receives a Boolean model state and any other type receives a String for forwardListenerString.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

import androidx.lifecycle.Observer;

public final class MediumPreviewFlagObserver implements Observer {
    public final int type;
    public final MediumPreviewActivity activity;

    public MediumPreviewFlagObserver(MediumPreviewActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast must match the observed LiveData's element type, otherwise onChanged throws.
        switch (this.type) {
            case 0:
                MediumPreviewActivity.onModelStateChanged(this.activity, (Boolean) obj);
                return;
            default:
                MediumPreviewActivity.forwardListenerString(this.activity, (String) obj);
                return;
        }
    }
}
