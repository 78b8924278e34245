/*
 * Runs when the all-files storage access screen returns. Once access is granted, it logs the grant
 * under eventSuffix, dismisses the handler's permission dialog, clears
 * PermissionHelper.requestCode and invokes the callback. Without access it returns and nothing
 * changes.
 */
package app.permission.flow;

import android.content.Intent;
import android.os.Environment;

import app.callback2.ActivityResultHandler;

import kotlin.jvm.functions.Function0;

import gallery.photogallery.pictures.vault.album.dialog.BasePermissionRequireDialog;
import gallery.photogallery.pictures.vault.album.transfer.StoragePermissionHandlerImpl;
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper;

import java.lang.ref.Reference;

public final class StoragePermissionCallbackB implements ActivityResultHandler {
    public final StoragePermissionHandlerImpl handler;

    public final Function0 callback;

    public final String eventSuffix;

    public StoragePermissionCallbackB(StoragePermissionHandlerImpl handler, Function0 callback, String eventSuffix) {
        this.handler = handler;
        this.callback = callback;
        this.eventSuffix = eventSuffix;
    }

    @Override
    public final void onResult(int resultCode, Intent data, String[] permissions) {
        if (!Environment.isExternalStorageManager()) {
            return;
        }

        Reference<? extends BasePermissionRequireDialog> ref = handler.dialogRef;
        if (ref != null) {
            // The grant is logged only together with dismissing a live dialog, so a null or
            // cleared reference records nothing.
            BasePermissionRequireDialog dialog = ref.get();
            if (dialog != null) {
                BasePermissionRequireDialog.logAllFilesOk(eventSuffix);
                dialog.dismiss();
            }
        }

        // The request code is reset to 0 before the callback runs, so anything the callback
        // triggers sees it cleared.
        PermissionHelper.requestCode = 0;
        callback.invoke();
    }
}
