/*
 * Function0 adapter that returns one of two VideoPlayActivity delegates: kind 0 yields the player
 * helper, and any other kind yields the speed dialog delegate.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay;

import kotlin.jvm.functions.Function0;

public final class VideoPlayCallable implements Function0 {
    public final int kind;
    public final VideoPlayActivity activity;

    public VideoPlayCallable(VideoPlayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return VideoPlayActivity.getPlayerHelperDelegate(this.activity);
            default:
                return VideoPlayActivity.getSpeedDialogDelegate(this.activity);
        }
    }
}
