/*
 * When the slideshow settings dialog is shown, schedules its keyboard hider to run 150 ms later on
 * the image view's message queue.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;

public final class PostDelayedShowListener implements DialogInterface.OnShowListener {

    public final SlideshowSettingDialog owner;

    public PostDelayedShowListener(SlideshowSettingDialog dlg) {
        this.owner = dlg;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        owner.binding.imageView10.postDelayed(owner.keyboardHider, 150L);
    }
}
