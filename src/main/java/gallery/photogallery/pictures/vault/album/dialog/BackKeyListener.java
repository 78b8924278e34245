/*
 * Cancels a dialog when the back key is released; other keys and the key-down event return false,
 * so the dialog's default key handling still runs for them.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        String tag = UnlockResultFolderDialog2.TAG;
        // Cancel on release of the back key
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
        dialogInterface.cancel();
        return true;
    }
}
