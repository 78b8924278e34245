/*
 * Relays switch state changes to static SettingsActivity handlers, with the activity, the button
 * and its new checked state.
 */
package gallery.photogallery.pictures.vault.album.activity.setting;

import android.widget.CompoundButton;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final SettingsActivity activity;

    public SettingsCheckedListener(SettingsActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Type 0 goes to onSwitchChanged; any other value goes to onToggleChanged, so a mistyped
        // code silently picks the second handler.
        switch (this.type) {
            case 0:
                SettingsActivity.onSwitchChanged(this.activity, compoundButton, z);
                return;
            default:
                SettingsActivity.onToggleChanged(this.activity, compoundButton, z);
                return;
        }
    }
}
