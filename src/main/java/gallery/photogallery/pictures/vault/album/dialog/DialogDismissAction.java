/*
 * Click handler that dismisses the PropertyUIDialog it holds. The mode given at construction picks
 * a switch branch, and both branches end by dismissing the dialog, so any mode value closes it.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog;

public final class DialogDismissAction implements View.OnClickListener {
    public final int mode;

    public final PropertyUIDialog dialog;

    public DialogDismissAction(PropertyUIDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Held through the base bottom-sheet type, because only its dismiss is needed.
        BaseBottomSheetHideNavigationDialog dialog = this.dialog;
        switch (mode) {
            case 0: {
                int i = PropertyUIDialog.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            default: {
                int i = PropertyUIDialog.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
        }
    }
}
