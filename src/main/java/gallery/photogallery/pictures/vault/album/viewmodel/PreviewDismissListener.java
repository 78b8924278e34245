/*
 * When the preview popup is dismissed, cancels the model's animator if there is one and stores
 * true under a decoded preference key. The preference is written on every dismiss, whether or not
 * an animator existed.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.widget.PopupWindow;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import prefs.PreferenceStore;

public final class PreviewDismissListener implements PopupWindow.OnDismissListener {
    public final PreviewEditModeModel model;

    public PreviewDismissListener(PreviewEditModeModel model) {
        this.model = model;
    }

    @Override
    public final void onDismiss() {
        if (this.model.animator != null) {
            this.model.animator.cancel();
        }
        String key = CommonHelper.decodeString("", "");
        PreferenceStore.putValue(Boolean.TRUE, key);
    }
}
