/*
 * Adapts one-argument callbacks to static handlers on EditorVideoActivity. Kind 0 forwards a
 * clicked View, any other kind forwards a loaded Bitmap frame, and the handler's return value is
 * passed back to the caller.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.video;

import android.graphics.Bitmap;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class VideoViewBitmapCallback implements Function1 {
    public final int kind;
    public final EditorVideoActivity activity;

    public VideoViewBitmapCallback(EditorVideoActivity editorVideoActivity, int kind) {
        this.kind = kind;
        this.activity = editorVideoActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return EditorVideoActivity.onViewClicked(this.activity, (View) obj);
            default:
                return EditorVideoActivity.onFrameLoaded(this.activity, (Bitmap) obj);
        }
    }
}
