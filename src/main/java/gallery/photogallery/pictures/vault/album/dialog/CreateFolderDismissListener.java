/*
 * Cleans up a CreateFolderDialog when its window closes: cancels the queued focus runnable, drops
 * focus and the keyboard, disposes every running folder job, and re-enables the close button that
 * createFolder disabled.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;

import com.ga.editor.basecommon.baseUtil.SystemUtil;

import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding;

public final class CreateFolderDismissListener implements DialogInterface.OnDismissListener {
  public final CreateFolderDialog folderDialog;
  public final CreateFoldLayoutBinding binding;

  public CreateFolderDismissListener(CreateFolderDialog folderDialog, CreateFoldLayoutBinding binding) {
    this.folderDialog = folderDialog;
    this.binding = binding;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    binding.inputEdit.removeCallbacks(folderDialog.focusRunnable);
    binding.inputEdit.clearFocus();
    SystemUtil.hideSoftKeyboard(binding.inputEdit);
    // A disposed CompositeDisposable stays disposed, so jobs started later on this instance are
    // cancelled immediately.
    folderDialog.disposables.dispose();
    binding.closeView.setEnabled(true);
  }
}
