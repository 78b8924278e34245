/*
 * Forwards the cancellation of a fingerprint unlock dialog to the static
 * FingerprintUnlockDialog.trackCancel.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;

public final class FingerprintUnlockCancelListener implements DialogInterface.OnCancelListener {
    public final FingerprintUnlockDialog dialog;

    public FingerprintUnlockCancelListener(FingerprintUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int value = FingerprintUnlockDialog.DEFAULT_VALUE;
        // getClass throws NullPointerException if dialog is null, so in that case trackCancel is
        // never reached.
        dialog.getClass();
        FingerprintUnlockDialog.trackCancel();
    }
}
