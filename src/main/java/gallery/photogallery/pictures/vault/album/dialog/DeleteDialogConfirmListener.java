/*
 * Handles the confirm button of DeleteDialog: it calls the ActionCallback's onConfirm, if one is
 * set, before closing.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

public final class DeleteDialogConfirmListener implements View.OnClickListener {
  public final DeleteDialog dialog;

  public DeleteDialogConfirmListener(DeleteDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    DeleteDialog.ActionCallback cb = this.dialog.listener;
    if (cb != null) {
      cb.onConfirm();
    }
    // Dismissal happens whether or not a callback exists.
    this.dialog.dismiss();
  }
}
