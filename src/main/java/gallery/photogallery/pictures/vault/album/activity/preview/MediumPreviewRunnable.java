/*
 * Wraps two MediumPreviewActivity actions as a Runnable so they can be posted or scheduled; type 0
 * runs onClickAction and any other type runs forwardGoneAnimateView.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

public final class MediumPreviewRunnable implements Runnable {
    public final int type;
    public final MediumPreviewActivity activity;

    public MediumPreviewRunnable(MediumPreviewActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MediumPreviewActivity.onClickAction(this.activity);
                return;
            default:
                MediumPreviewActivity.forwardGoneAnimateView(this.activity);
                return;
        }
    }
}
