/*
 * Click handler that closes the FullScreenDialog2 it holds on any click; the view passed in is
 * ignored.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

public final class FullScreenDialogDismissListener implements View.OnClickListener {
    public final FullScreenDialog2 dialog;

    public FullScreenDialogDismissListener(FullScreenDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
