/*
 * Handles the two buttons of a delete dialog opened from the similar-pictures list. Cancel only
 * dismisses the dialog. Confirm dismisses it, copies the adapter's current data into a new list
 * and passes that copy to the view model's deleteSelected, together with the stored position.
 */
package gallery.photogallery.pictures.vault.album.activity.scan;

import androidx.media3.transformer.AlbumDataLoader;

import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog;
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher;

import java.util.ArrayList;
import java.util.List;

public final class DeleteConfirmCallback implements gallery.photogallery.pictures.vault.album.dialog.DeleteDialog.ActionCallback {

    public final DeleteDialog dialog;

    public final OuterActivityRef outerRef;

    public final int position;

    public DeleteConfirmCallback(OuterActivityRef ref, DeleteDialog dlg, int pos) {
        outerRef = ref;
        dialog = dlg;
        position = pos;
    }

    @Override
    public final void onConfirm() {

        dialog.dismiss();

        OuterActivityRef ref = outerRef;
        List items = SimilarListActivity.getSimilarListAdapter(ref.getActivity()).getData();
        ArrayList pictureList = new ArrayList<>(items);

        SimilarListActivity activity = ref.getActivity();
        SimilarViewModel model = (SimilarViewModel) activity.viewModel;
        // deleteSelected returns at once. The delete runs on a background scheduler, and its
        // results arrive later through the AlbumDataLoader built here around this callback and the
        // same position.
        model.deleteSelected(activity, pictureList, position, new AlbumDataLoader(this, position), new MediaTaskDispatcher(25));
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
