/*
 * Relays clicks to one of two static SettingsActivity handlers, passing the activity and the view.
 */
package gallery.photogallery.pictures.vault.album.activity.setting;

import android.view.View;

public final class SettingsSecondaryClickListener implements View.OnClickListener {
    public final int type;
    public final SettingsActivity activity;

    public SettingsSecondaryClickListener(SettingsActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to onSecondaryClick; any other value goes to onSecondaryItemClick.
        switch (this.type) {
            case 0:
                SettingsActivity.onSecondaryClick(this.activity, view);
                return;
            default:
                SettingsActivity.onSecondaryItemClick(this.activity, view);
                return;
        }
    }
}
