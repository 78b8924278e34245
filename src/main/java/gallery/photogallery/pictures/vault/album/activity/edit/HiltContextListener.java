package gallery.photogallery.pictures.vault.album.activity.edit;

import androidx.activity.ComponentActivity;

import contextaware.ContextReadyListener;

public final class HiltContextListener implements ContextReadyListener {
    public final Hilt_EditorActivity activity;

    public HiltContextListener(Hilt_EditorActivity hiltEditorActivity) {
        this.activity = hiltEditorActivity;
    }

    @Override
    public final void onContextReady(ComponentActivity componentActivity) {
        Hilt_EditorActivity hiltEditorActivity = activity;
        if (!hiltEditorActivity.injected) {
            hiltEditorActivity.injected = true;
            ((EditorInjector) hiltEditorActivity.generatedComponent()).inject((EditorActivity) hiltEditorActivity);
        }
    }
}
