/*
 * Observes String values and dispatches them by the kind fixed at construction. Kind 0 forwards
 * the string to EditorVideoActivity, kind 1 shows a toast, and any other kind forwards the string
 * to AllImageFragment.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.video;

import androidx.lifecycle.Observer;

import app.base.ToastHelper;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.story.StoryHomeActivity;
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment;

public final class VideoStringObserver implements Observer {
    public final int kind;

    public VideoStringObserver(int kind) {
        this.kind = kind;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        String str = (String) obj;
        switch (kind) {
            case 0:
                EditorVideoActivity.onMessageChanged(str);
                return;
            case 1:
                int state = StoryHomeActivity.state;
                // The toast text comes from CommonHelper.decodeString and not from the observed
                // value, so kind 1 shows the same message whatever string arrives.
                String message = CommonHelper.decodeString("", "");
                try {
                    ToastHelper.showToast(message);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                AllImageFragment.onMessageChanged(str);
                return;
        }
    }
}
