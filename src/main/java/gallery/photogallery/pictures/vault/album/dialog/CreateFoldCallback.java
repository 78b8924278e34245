/*
 * Serves as two callbacks for the create-folder dialog: run re-enables its close view, and accept
 * shows the dialog's name error whatever value it receives.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import functions.ConsumerCallback;
import functions.MediumListRefreshCallback;

public final class CreateFoldCallback implements MediumListRefreshCallback, ConsumerCallback {
    public final CreateFolderDialog dialog;

    public CreateFoldCallback(CreateFolderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.binding.closeView.setEnabled(true);
    }

    @Override
    public void accept(Object o) {
        dialog.showNameError();
    }
}
