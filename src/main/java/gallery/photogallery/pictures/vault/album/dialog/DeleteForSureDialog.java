/*
 * Bottom sheet that holds an activity, a DeleteConfirmHelper and a flag as public fields for other
 * code to fill in. Its key override hands every event to the base dialog.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog;

import gallery.photogallery.pictures.vault.album.databinding.DeleteForSureDialogBinding;
import gallery.photogallery.pictures.vault.album.viewmodel.DeleteConfirmHelper;

public class DeleteForSureDialog extends BaseBottomSheetHideNavigationDialog<DeleteForSureDialogBinding> {

    public Activity activity;
    public DeleteConfirmHelper viewModel;
    public boolean flag;

    public DeleteForSureDialog(Context context) {
        super(context);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() != 4) {
            keyEvent.getAction();
        }
        // The result always comes from the base dialog, so this override consumes no key on its
        // own.
        return super.onKeyDown(i, keyEvent);
    }
}
