/*
 * Closes its DeleteForSureDialog when clicked and does nothing more; no callback or result is
 * reported from this click.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

public final class DeleteForSureCancelListener implements View.OnClickListener {
  public final DeleteForSureDialog dialog;

  public DeleteForSureCancelListener(DeleteForSureDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
