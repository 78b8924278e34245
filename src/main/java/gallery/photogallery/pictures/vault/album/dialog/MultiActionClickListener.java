/*
 * One click handler used by four dialogs, with the mode deciding how target and extra are cast.
 * Mode 0 selects conflict option 1 in a ConflictSheetDialog, mode 1 closes a NumberPickerDialog
 * and mode 2 closes a FolderNameDialog. Any other mode passes an unlocked item's image to the
 * UnlockResultFolderDialog's pending callback. The casts are unchecked, so a mode paired with the
 * wrong objects throws ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

import com.ga.editor.basecommon.baseUtil.SystemUtil;

import app.query.DispatchingFunction;
import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding;
import gallery.photogallery.pictures.vault.album.databinding.DialogConfigFilenameBinding;
import gallery.photogallery.pictures.vault.album.databinding.DialogNumberPickerBinding;
import androidx.appcompat.app.AlertDialog;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;

    public final Object target, extra;

    public MultiActionClickListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((ConflictSheetDialog) target).conflictOption = 1;
                ConflictSheetDialog.updateOptionSelection((DialogConfigFilenameBinding) this.extra, 1);
                return;
            case 1:
                View inputEdit = ((DialogNumberPickerBinding) target).inputEdit;
                NumberPickerDialog picker = (NumberPickerDialog) this.extra;
                // Cancels the updater posted by DialogShowListener2 mode 0, in case it has not run
                // yet.
                inputEdit.removeCallbacks(picker.valueUpdater);
                AlertDialog dialog = picker.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 2:
                FolderNameDialog holder = (FolderNameDialog) target;
                CreateFoldLayoutBinding binding = (CreateFoldLayoutBinding) this.extra;
                // Same order for the folder dialog: the delayed focus runnable is dropped and the
                // keyboard hidden before the dialog is dismissed.
                binding.inputEdit.removeCallbacks(holder.focusRunnable);
                SystemUtil.hideSoftKeyboard(binding.inputEdit);
                holder.dialog.dismiss();
                return;
            default:
                DispatchingFunction callback = ((UnlockResultFolderDialog) target).pendingState;
                // This branch never dismisses anything; with no pending callback set, the click
                // has no effect.
                if (callback != null) {
                    callback.invoke(((UnlockResultItemData) this.extra).imageBean);
                }
                return;
        }
    }
}
