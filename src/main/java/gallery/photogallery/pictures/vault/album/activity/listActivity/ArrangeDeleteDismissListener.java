/*
 * Forwards a dialog's dismissal to the static ArrangeDeleteListActivity.onProgressDismiss, passing
 * the dialog itself; it holds no state.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import android.content.DialogInterface;

public final class ArrangeDeleteDismissListener
        implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        ArrangeDeleteListActivity.onProgressDismiss(dialogInterface);
    }
}
