/*
 * Passes LiveData changes to the arrange activity by selector: 0 casts the value to Boolean for
 * onLoadingChanged, and any other selector casts it to String for onTitleChanged. A selector that
 * doesn't match the observed LiveData's type fails at the cast when the first value arrives.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import androidx.lifecycle.Observer;

public final class ArrangeStateObserver implements Observer {
    public final int selector;
    public final ArrangeListActivity activity;

    public ArrangeStateObserver(ArrangeListActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0:
                ArrangeListActivity.onLoadingChanged(this.activity, (Boolean) obj);
                return;
            default:
                ArrangeListActivity.onTitleChanged(this.activity, (String) obj);
                return;
        }
    }
}
