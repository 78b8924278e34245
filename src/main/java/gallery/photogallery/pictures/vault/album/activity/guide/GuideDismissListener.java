/*
 * When the guide popup is dismissed, stores true under a preference key and posts false on a
 * LiveEventBus channel.
 */
package gallery.photogallery.pictures.vault.album.activity.guide;

import android.widget.PopupWindow;

import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import prefs.PreferenceStore;

public final class GuideDismissListener implements PopupWindow.OnDismissListener {
    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        String key = CommonHelper.decodeString("", "");
        // PreferenceStore.put takes the value first and the key second, the reverse of a usual map
        // put.
        PreferenceStore.put(Boolean.TRUE, key);
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(Boolean.FALSE);
    }
}
