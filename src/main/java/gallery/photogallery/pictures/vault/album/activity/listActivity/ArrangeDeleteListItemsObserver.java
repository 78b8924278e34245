/*
 * Routes LiveData changes to ArrangeDeleteListActivity: mode 0 passes the List to onDataLoaded,
 * and any other mode passes an Integer to onItemSelected.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ArrangeDeleteListItemsObserver implements Observer {
    public final int mode;
    public final ArrangeDeleteListActivity activity;

    public ArrangeDeleteListItemsObserver(final ArrangeDeleteListActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        // The raw List cast checks only that the value is a List, not the type of its elements.
        switch (mode) {
            default:
                ArrangeDeleteListActivity.onItemSelected(activity, (Integer) o);
                return;
            case 0:
                ArrangeDeleteListActivity.onDataLoaded(activity, (List) o);
        }
    }
}
