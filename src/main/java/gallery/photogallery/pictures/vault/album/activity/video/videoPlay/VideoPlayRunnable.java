/*
 * Runnable that calls one of two VideoPlayActivity static callbacks: kind 0 runs the status-bar
 * hide callback, and any other kind runs the configuration-change callback.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay;

public final class VideoPlayRunnable implements Runnable {
    public final int kind;
    public final VideoPlayActivity activity;

    public VideoPlayRunnable(VideoPlayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoPlayActivity.setStatusBarHideCallback(this.activity);
                break;
            default:
                VideoPlayActivity.onConfigurationChangedCallback(this.activity);
                break;
        }
    }
}
