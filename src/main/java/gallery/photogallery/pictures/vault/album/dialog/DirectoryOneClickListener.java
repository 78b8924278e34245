/*
 * Handles a tap on the first directory style option. It records style 1 on the
 * ChangeDirectoryUIDialog, restyles the dialog's views for it and, if a selector callback is set,
 * reports the choice. The dialog stays open.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;

import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener;
import gallery.photogallery.pictures.vault.album.databinding.DialogChangeDirectoryUiBinding;

public final class DirectoryOneClickListener implements View.OnClickListener {
    public final ChangeDirectoryUIDialog dialog;

    public final DialogChangeDirectoryUiBinding binding;

    public DirectoryOneClickListener(ChangeDirectoryUIDialog dialog, DialogChangeDirectoryUiBinding binding) {
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        ChangeDirectoryUIDialog owner = dialog;
        // This is set before the callback runs, because the callback receives the stored field,
        // which is then 1.
        owner.selectedDirectory = 1;
        owner.applyDirectoryStyle(binding, 1);
        DispatchListener directorySelector = owner.directorySelector;
        if (directorySelector != null) {
            directorySelector.onDirectoryChosen(owner.selectedDirectory);
        }
    }
}
