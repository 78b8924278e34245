/*
 * Relays clicks to static SettingsActivity handlers, passing the activity and the clicked view.
 */
package gallery.photogallery.pictures.vault.album.activity.setting;

import android.view.View;

public final class SettingsActionClickListener implements View.OnClickListener {
    public final int type;
    public final SettingsActivity activity;

    public SettingsActionClickListener(SettingsActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to onActionClick and 1 to onActionButtonClick. Every other value, including
        // negatives, goes to onActionRowClick.
        switch (this.type) {
            case 0:
                SettingsActivity.onActionClick(this.activity, view);
                return;
            case 1:
                SettingsActivity.onActionButtonClick(this.activity, view);
                return;
            default:
                SettingsActivity.onActionRowClick(this.activity, view);
                return;
        }
    }
}
