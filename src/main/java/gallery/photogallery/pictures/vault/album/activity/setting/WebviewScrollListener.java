/*
 * Passes each scroll change of the observed view to SettingsWebviewActivity.toggleScrollButton,
 * forwarding only the new vertical offset and ignoring the other three coordinates.
 */
package gallery.photogallery.pictures.vault.album.activity.setting;

import android.view.View;

public final class WebviewScrollListener implements View.OnScrollChangeListener {
    public final SettingsWebviewActivity activity;

    public WebviewScrollListener(SettingsWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        SettingsWebviewActivity.toggleScrollButton(this.activity, view, i2);
    }
}
