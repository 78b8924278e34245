/*
 * Runs EditorActivity's dependency injection when its context first becomes available, guarded by
 * the activity's injected flag. generatedComponent supplies the lazily built component, cast to
 * EditorInjector.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HiltContextListener implements OnContextAvailableListener {
    public final Hilt_EditorActivity activity;

    public HiltContextListener(Hilt_EditorActivity hiltEditorActivity) {
        this.activity = hiltEditorActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_EditorActivity hiltEditorActivity = activity;
        // The flag is set before inject, so a later context callback skips injection.
        if (!hiltEditorActivity.injected) {
            hiltEditorActivity.injected = true;
            ((EditorInjector) hiltEditorActivity.generatedComponent()).inject((EditorActivity) hiltEditorActivity);
        }
    }
}
