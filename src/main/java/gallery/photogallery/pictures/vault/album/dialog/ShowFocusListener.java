/*
 * When the create-folder dialog is shown, posts its focus runnable on the input field with a 150
 * ms delay, so focus is requested after the dialog appears rather than while it is being shown.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;

import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding;

public final class ShowFocusListener implements DialogInterface.OnShowListener {

    public final CreateFolderDialog owner;
    public final CreateFoldLayoutBinding binding;

    public ShowFocusListener(CreateFolderDialog dlg, CreateFoldLayoutBinding binding) {
        this.owner = dlg;
        this.binding = binding;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        CreateFolderDialog dialog = this.owner;
        this.binding.inputEdit.postDelayed(dialog.focusRunnable, 150L);
    }
}
