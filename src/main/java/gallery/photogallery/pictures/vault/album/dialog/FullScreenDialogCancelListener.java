/*
 * Click handler that dismisses the FullScreenDialog2 it was given; the clicked view itself is not
 * used.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

public final class FullScreenDialogCancelListener implements View.OnClickListener {
    public final FullScreenDialog2 dialog;

    public FullScreenDialogCancelListener(FullScreenDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
