/*
 * Reacts to a dialog's dismissal in one of three ways, chosen by the action code passed to the
 * constructor.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import android.content.DialogInterface;

import gallery.photogallery.pictures.vault.album.dialog.ProgressDialog;
import gallery.photogallery.pictures.vault.album.utils.LockDialogUtils;

public final class ArrangeDismissListener implements DialogInterface.OnDismissListener {
    
    public final int dismissAction;
    
    public ArrangeDismissListener(int dismissAction) {
        this.dismissAction = dismissAction;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Code 0 hands the dismissed dialog to the activity. Code 1 and every other code ignore
        // the dialog and only reset a static boolean, on ProgressDialog or on LockDialogUtils.
        switch (dismissAction) {
            case 0:
                ArrangeListActivity.onDialogDismissed(dialog);
                break;
            case 1:
                ProgressDialog.isShowing = false;
                break;
            default:
                LockDialogUtils.lockDialogShown = false;
                break;
        }
    }
}
