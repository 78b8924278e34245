/*
 * Delivers a result to a SelectViewModel in one of two ways chosen by type: 0 caches the received
 * list, any other value empties the album list.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import functions.ConsumerCallback;

public final class ResultHandler implements ConsumerCallback {
    public final int type;

    public ResultHandler(SelectViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object r) {
        switch (this.type) {
            case 0:
                SelectViewModel id = this.viewModel;
                String access = SelectViewModel.TAG;
                List list = (List) r;
                // Held only weakly, so the garbage collector may drop the cached list and readers
                // must allow for a null.
                id.cachedImages = new WeakReference<>(list);
                break;
            default:
                // The received value is ignored here.
                this.viewModel.albumLive.setValue(Collections.emptyList());
                break;
        }
    }

    public final SelectViewModel viewModel;
}
