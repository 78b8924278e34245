/*
 * Routes LiveData changes to the arrange activity by selector. 0 sends a List to onDirListChanged,
 * 1 sends a List to onSelectedListChanged, and any other selector sends an IndexedLabel to
 * onIndexedLabelChanged. A null value passes the cast unchanged, so the handlers must accept null.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import androidx.lifecycle.Observer;

import app.editor.support.IndexedLabel;

import java.util.List;

public final class ArrangeListObserver implements Observer {
    public final int selector;
    public final ArrangeListActivity activity;

    public ArrangeListObserver(ArrangeListActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0:
                ArrangeListActivity.onDirListChanged(this.activity, (List) obj);
                return;
            case 1:
                ArrangeListActivity.onSelectedListChanged(this.activity, (List) obj);
                return;
            default:
                ArrangeListActivity.onIndexedLabelChanged(this.activity, (IndexedLabel) obj);
                return;
        }
    }
}
