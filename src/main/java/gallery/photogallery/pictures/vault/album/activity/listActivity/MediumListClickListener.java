/*
 * Click listener that forwards the clicked view to a MediumListActivity handler by mode: 0 goes to
 * onIntentClick, any other value to onDeleteViewClick.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import android.view.View;

public final class MediumListClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one instance always routes to the same handler.
     */
    public final int mode;
    public final MediumListActivity activity;

    public MediumListClickListener(final MediumListActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            default:
                MediumListActivity.onDeleteViewClick(activity, view);
                return;
            case 0:
                MediumListActivity.onIntentClick(activity, view);
        }
    }
}
