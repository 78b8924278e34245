/*
 * Runs when the editor's popup window is dismissed. It stops any running EditorActivity animator,
 * saves TRUE in PreferenceStore under a key from CommonHelper.decodeString, and then shows the
 * crop guide.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.animation.ValueAnimator;
import android.widget.PopupWindow;

import prefs.PreferenceStore;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class EditorDismissListener implements PopupWindow.OnDismissListener {
    public final EditorActivity activity;

    public EditorDismissListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void onDismiss() {
        EditorActivity editorActivity = activity;
        ValueAnimator valueAnimator = editorActivity.animator;
        // A null animator is skipped; cancelling first means no further frames reach the activity
        // once the popup is gone.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        String str = "";
        Boolean valueOf = Boolean.TRUE;
        String decodeString = CommonHelper.decodeString(str, str);
        PreferenceStore.put(valueOf, decodeString);
        editorActivity.showCropGuide();
    }
}
