/*
 * Passes DeleteDialog's dismissal on to its ActionCallback's onDismiss when one is present.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;

public final class DeleteDialogDismissListener implements DialogInterface.OnDismissListener {
  public final DeleteDialog dialog;

  public DeleteDialogDismissListener(DeleteDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // The callback is read at dismiss time, so one set after construction is still reached.
    DeleteDialog.ActionCallback cb = this.dialog.listener;
    if (cb != null) {
      cb.onDismiss();
    }
  }
}
