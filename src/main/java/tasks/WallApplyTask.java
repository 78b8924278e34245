package tasks;

import gallery.photogallery.pictures.vault.album.databinding.ChangeWalllBinding;
import gallery.photogallery.pictures.vault.album.dialog.ChangeWallSetDialog;

/** Run shortly after a wallpaper target is ticked: tells the dialog's listener the choice and closes the dialog. */
public final class WallApplyTask implements Runnable {
    private final ChangeWallSetDialog dialog;
    private final ChangeWalllBinding binding;
    private final int position;

    public WallApplyTask(ChangeWallSetDialog dialog, ChangeWalllBinding binding, int position) {
        this.dialog = dialog;
        this.binding = binding;
        this.position = position;
    }

    @Override
    public void run() {
        ChangeWallSetDialog.OnWallSetSelectListener listener = dialog.wallSetListener;
        if (listener != null) {
            listener.onWallSetSelected(position);
        }
        dialog.dismiss();
    }
}
