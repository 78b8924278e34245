/*
 * Adapts the animation helper's bitmap callback to MediumPreviewActivity, handing each ready
 * bitmap and the held activity to the static onBitmapLoaded handler.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

import android.graphics.Bitmap;

public final class MediumPreviewBitmapListener implements MediumPreviewAnimationHelper.BitmapCallback {
    public final MediumPreviewActivity activity;

    public MediumPreviewBitmapListener(MediumPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        MediumPreviewActivity.onBitmapLoaded(this.activity, bitmap);
    }
}
