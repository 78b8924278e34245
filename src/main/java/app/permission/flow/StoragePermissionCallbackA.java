/*
 * Runs when the all-files storage access screen returns. If access is now granted, it dismisses
 * the permission dialog the handler tracks and then invokes the callback; if not, it returns
 * without doing anything.
 */
package app.permission.flow;

import android.content.Intent;
import android.os.Environment;

import app.callback2.ActivityResultHandler;

import kotlin.jvm.functions.Function0;

import gallery.photogallery.pictures.vault.album.dialog.BasePermissionRequireDialog;
import gallery.photogallery.pictures.vault.album.transfer.StoragePermissionHandlerImpl;

import java.lang.ref.Reference;

public final class StoragePermissionCallbackA implements ActivityResultHandler {
    public final StoragePermissionHandlerImpl handler;

    public final Function0 callback;

    public StoragePermissionCallbackA(StoragePermissionHandlerImpl handler, Function0 callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onResult(int resultCode, Intent data, String[] permissions) {
        if (!Environment.isExternalStorageManager())
            return;

        // The dialog is reached through a Reference that may be null or cleared, so both are
        // checked; the callback still runs when no dialog is left.
        Reference<? extends BasePermissionRequireDialog> ref = handler.dialogRef;
        if (ref != null) {
            BasePermissionRequireDialog dialog = ref.get();
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        callback.invoke();
    }
}
