/*
 * Dismiss listener with two modes: mode 0 takes no action on dismissal, while any other mode
 * clears the static sheetShown flag of SdcardPermissionSheetDialog.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;

import com.ga.editor.basecommon.dialog.SdcardPermissionSheetDialog;

public final class PermissionDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;

    public PermissionDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        switch (mode) {
            case 0: {
                int i = PermissionRequireDialogPlanC.DEFAULT_CODE;
                return;
            }
            default: {
                // The flag is static, so this reset is seen by every user of that sheet class.
                SdcardPermissionSheetDialog.sheetShown = false;
                return;
            }
        }
    }
}
