/*
 * Dismiss listener with an empty body: attaching it means nothing runs when the dialog closes.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;

public final class DismissNoOpListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
