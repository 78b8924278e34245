/*
 * Relays clicks to static SettingsActivity handlers, passing the activity and the clicked view.
 */
package gallery.photogallery.pictures.vault.album.activity.setting;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final int type;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to onItemClick and 1 to onOptionClick. Every other value, including
        // negatives, goes to onEntryClick.
        switch (this.type) {
            case 0:
                SettingsActivity.onItemClick(this.activity, view);
                return;
            case 1:
                SettingsActivity.onOptionClick(this.activity, view);
                return;
            default:
                SettingsActivity.onEntryClick(this.activity, view);
                return;
        }
    }
}
