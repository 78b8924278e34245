/*
 * Routes one-argument callbacks to static handlers on EditorVideoActivity. Kind 0 passes an
 * android.util.Size for a video size change, and every other kind passes an Integer progress
 * value.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.video;

import android.util.Size;

import kotlin.jvm.functions.Function1;

public final class VideoSizeIntCallback implements Function1 {
    public final int kind;
    public final EditorVideoActivity activity;

    public VideoSizeIntCallback(EditorVideoActivity editorVideoActivity, int kind) {
        this.kind = kind;
        this.activity = editorVideoActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast follows the kind, so an argument of the wrong type for this instance's kind
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return EditorVideoActivity.onVideoSizeChanged(this.activity, (Size) obj);
            default:
                return EditorVideoActivity.onProgressChanged(this.activity, (Integer) obj);
        }
    }
}
