/*
 * Show listener for the folder name dialog that posts the FolderNameDialog's focus runnable on the
 * name input, 150 ms after the dialog appears.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;

import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding;

public final class FoldDialogShowListener implements DialogInterface.OnShowListener {
    public final FolderNameDialog holder;

    public final CreateFoldLayoutBinding binding;

    public FoldDialogShowListener(FolderNameDialog folderNameDialog, CreateFoldLayoutBinding createFoldLayoutBinding) {
        this.holder = folderNameDialog;
        this.binding = createFoldLayoutBinding;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FolderNameDialog SHA = this.holder;
        // MultiActionClickListener mode 2 removes this same runnable from the input, so a close
        // within the 150 ms stops it from running.
        this.binding.inputEdit.postDelayed(SHA.focusRunnable, 150L);
    }
}
