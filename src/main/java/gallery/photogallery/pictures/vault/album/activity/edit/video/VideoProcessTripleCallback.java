/*
 * Adapts one-argument callbacks from the video editor into static calls on EditorVideoActivity.
 * The kind fixed at construction picks the handler: kind 0 forwards a
 * VideoProcessViewModel.ProcessEvent, and every other kind forwards a Triple result.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.video;

import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.VideoProcessViewModel;

import kotlin.Triple;

import kotlin.jvm.functions.Function1;

public final class VideoProcessTripleCallback implements Function1 {
    public final int kind;
    public final EditorVideoActivity activity;

    public VideoProcessTripleCallback(EditorVideoActivity editorVideoActivity, int kind) {
        this.kind = kind;
        this.activity = editorVideoActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast depends on the kind, so a kind other than 0 given a non-Triple argument throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return EditorVideoActivity.onProcessEvent(this.activity, (VideoProcessViewModel.ProcessEvent) obj);
            default:
                return EditorVideoActivity.onProcessResult(this.activity, (Triple) obj);
        }
    }
}
