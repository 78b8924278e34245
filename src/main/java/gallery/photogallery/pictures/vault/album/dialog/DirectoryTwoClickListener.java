/*
 * Handles a tap on the second directory style option. It records style 2 on the
 * ChangeDirectoryUIDialog, restyles the dialog's views for it and, if a selector callback is set,
 * reports the choice. The dialog stays open.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener;
import gallery.photogallery.pictures.vault.album.databinding.DialogChangeDirectoryUiBinding;

public final class DirectoryTwoClickListener implements View.OnClickListener {
    public final ChangeDirectoryUIDialog dialog;

    public final DialogChangeDirectoryUiBinding binding;

    public DirectoryTwoClickListener(ChangeDirectoryUIDialog dialog, DialogChangeDirectoryUiBinding binding) {
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        ChangeDirectoryUIDialog owner = dialog;
        // This is set before the callback runs, because the callback receives the stored field,
        // which is then 2.
        owner.selectedDirectory = 2;
        owner.applyDirectoryStyle(binding, 2);
        DispatchListener directorySelector = owner.directorySelector;
        if (directorySelector != null) {
            directorySelector.onDirectoryChosen(owner.selectedDirectory);
        }
    }
}
