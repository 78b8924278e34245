/*
 * Click handler that dismisses its ThemedDialog; it ignores the clicked view, so one instance can
 * serve several buttons.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final ThemedDialog dialog;

    public CloseDialogClickListener(ThemedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
