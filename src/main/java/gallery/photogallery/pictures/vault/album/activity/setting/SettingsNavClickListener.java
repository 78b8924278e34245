/*
 * Relays navigation clicks to static SettingsActivity handlers, passing the activity and the
 * clicked view.
 */
package gallery.photogallery.pictures.vault.album.activity.setting;

import android.view.View;

public final class SettingsNavClickListener implements View.OnClickListener {
    public final int type;
    public final SettingsActivity activity;

    public SettingsNavClickListener(SettingsActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to onNavClick and 1 to onNavItemClick. Every other value, including
        // negatives, goes to onNavRowClick.
        switch (this.type) {
            case 0:
                SettingsActivity.onNavClick(this.activity, view);
                return;
            case 1:
                SettingsActivity.onNavItemClick(this.activity, view);
                return;
            default:
                SettingsActivity.onNavRowClick(this.activity, view);
                return;
        }
    }
}
