/*
 * Click handler for one item in the wall set dialog. It swaps the item's image at once, then posts
 * a WallApplyTask with the dialog, the binding and the item position, to run 200 ms later.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.view.View;
import android.widget.ImageView;

import gallery.photogallery.pictures.vault.album.databinding.ChangeWalllBinding;
import gallery.photogallery.pictures.vault.album.databinding.ColounsDirectoryItemBinding;
import tasks.WallApplyTask;

public final class WallSetClickListener implements View.OnClickListener {
    public final ChangeWallSetDialog dialog;

    public final ColounsDirectoryItemBinding item_binding;

    public final ChangeWalllBinding wallBinding;
    public final int position;

    public WallSetClickListener(ChangeWallSetDialog dialog, ColounsDirectoryItemBinding item_binding, ChangeWalllBinding binding, int i) {
        this.dialog = dialog;
        this.item_binding = item_binding;
        this.wallBinding = binding;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = ChangeWallSetDialog.DEFAULT_WALL_INDEX;
        ChangeWallSetDialog owner = this.dialog;
        // getClass() here only forces a null check, so a null dialog fails at click time rather
        // than later inside the task.
        owner.getClass();
        ImageView imageView = this.item_binding.imageView;
        imageView.setImageResource(2131231977);
        // The image is replaced at once; the task runs only after the 200 ms delay.
        imageView.postDelayed(new WallApplyTask(owner, this.wallBinding, this.position), 200L);
    }
}
