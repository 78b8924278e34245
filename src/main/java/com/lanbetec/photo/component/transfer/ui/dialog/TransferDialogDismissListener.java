/*
 * Shared dismiss listener whose mode picks which cleanup runs when a dialog closes. The target is
 * cast to the class its mode expects, so a mismatched pair throws ClassCastException. Modes 0 and
 * 3 forward a dialog's stored value to its callback when one is set, modes 1 and 2 pass the
 * dismissed dialog to static handlers on their activities, and any other mode logs and clears the
 * home helper's upgrade dialog reference.
 */
package com.lanbetec.photo.component.transfer.ui.dialog;

import app.media.query.MultiQueryLambda;

import app.dispatch9.ActionDispatcher2;

import android.content.DialogInterface;

import app.logging.Logger2;
import gallery.photogallery.pictures.vault.album.activity.MainActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity;
import gallery.photogallery.pictures.vault.album.dialog.WhatsAppFilesWarningDialog;
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper;

public final class TransferDialogDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    /**
     * Typed Object because each mode casts it to a different dialog, activity or helper class.
     */
    public final Object target;

    public TransferDialogDismissListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface di) {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                TransferTipsDialog transferTipsDialog = (TransferTipsDialog) target;
                ActionDispatcher2 actionDispatcher2 = transferTipsDialog.getCallback();
                if (actionDispatcher2 != null) {
                    // Passes the tips dialog's shown value; a null callback makes the dismiss a
                    // no-op.
                    actionDispatcher2.invoke(transferTipsDialog.shown);
                    return;
                }
                return;
            case 1:
                MainActivity.onPendingUnlockDialog((MainActivity) target, di);
                return;
            case 2:
                LockerEnterActivity.onFingerprintDialogDismiss((LockerEnterActivity) target, di);
                return;
            case 3:
                WhatsAppFilesWarningDialog whatsAppFilesWarningDialog = (WhatsAppFilesWarningDialog) target;
                MultiQueryLambda multiQueryLambda = whatsAppFilesWarningDialog.callback;
                if (multiQueryLambda != null) {
                    // The result field reaches the callback only when one is set.
                    multiQueryLambda.invoke(whatsAppFilesWarningDialog.result);
                    return;
                }
                return;
            default:
                String tag = HomeDialogHelper.TAG;
                Logger2.errorTag(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""));
                ((HomeDialogHelper) target).upgradeDialog = null;
                return;
        }
    }
}
