/*
 * Forwards LiveData changes to the arrange activity. Selector 0 treats the value as an
 * ArrangeEvent for onArrangeEvent, and any other selector treats it as a List for
 * onResultListChanged. The selector must match the LiveData it observes, or the cast fails on the
 * first change.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import androidx.lifecycle.Observer;

import event.ArrangeEvent;

import java.util.List;

public final class ArrangeDataObserver implements Observer {
    public final int selector;
    public final ArrangeListActivity activity;

    public ArrangeDataObserver(ArrangeListActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0:
                ArrangeListActivity.onArrangeEvent(this.activity, (ArrangeEvent) obj);
                return;
            default:
                ArrangeListActivity.onResultListChanged(this.activity, (List) obj);
                return;
        }
    }
}
