/*
 * Forwards LiveData values to the arrange activity by selector. 0 passes a Boolean to
 * onEditModeChanged, 1 passes an Integer to onCountChanged, and any other value passes a String to
 * onMessageChanged. The selector given at construction must match the observed LiveData's value
 * type, because the cast runs on every change.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import androidx.lifecycle.Observer;

public final class ArrangeFlagObserver implements Observer {
    public final int selector;
    public final ArrangeListActivity activity;

    public ArrangeFlagObserver(ArrangeListActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0:
                ArrangeListActivity.onEditModeChanged(this.activity, (Boolean) obj);
                return;
            case 1:
                ArrangeListActivity.onCountChanged(this.activity, (Integer) obj);
                return;
            default:
                ArrangeListActivity.onMessageChanged(this.activity, (String) obj);
                return;
        }
    }
}
