/*
 * Relays clicks to static SettingsActivity handlers, passing the activity and the clicked view.
 */
package gallery.photogallery.pictures.vault.album.activity.setting;

import android.view.View;

public final class SettingsToggleClickListener implements View.OnClickListener {
    public final int type;
    public final SettingsActivity activity;

    public SettingsToggleClickListener(SettingsActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to onToggleRowClick and 1 to onToggleItemClick. Every other value, including
        // negatives, goes to onToggleEntryClick.
        switch (this.type) {
            case 0:
                SettingsActivity.onToggleRowClick(this.activity, view);
                return;
            case 1:
                SettingsActivity.onToggleItemClick(this.activity, view);
                return;
            default:
                SettingsActivity.onToggleEntryClick(this.activity, view);
                return;
        }
    }
}
