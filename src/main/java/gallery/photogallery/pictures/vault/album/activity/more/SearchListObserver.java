/*
 * Forwards LiveData list updates to one of two static handlers on SearchActivity, picked by the
 * type code given at construction, so one class serves two observers.
 */
package gallery.photogallery.pictures.vault.album.activity.more;

import androidx.lifecycle.Observer;

import java.util.List;

public final class SearchListObserver implements Observer {
    public final int type;
    public final SearchActivity activity;

    public SearchListObserver(SearchActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Type 0 goes to updateImageList; any other value, not only 1, goes to updateMultiResults.
        switch (this.type) {
            case 0:
                SearchActivity.updateImageList(this.activity, (List) obj);
                return;
            default:
                SearchActivity.updateMultiResults(this.activity, (List) obj);
                return;
        }
    }
}
