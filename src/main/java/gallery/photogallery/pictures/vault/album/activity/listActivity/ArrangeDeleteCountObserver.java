/*
 * Routes LiveData changes to a static ArrangeDeleteListActivity handler picked by the mode fixed
 * at construction: 0 goes to onSelectStateChanged, 1 to onImageSelected, and any other value to
 * onReloadEvent.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import androidx.lifecycle.Observer;

import com.selvovan.room.bean.ImageBean;

public final class ArrangeDeleteCountObserver implements Observer {
    public final int mode;
    public final ArrangeDeleteListActivity activity;

    public ArrangeDeleteCountObserver(final ArrangeDeleteListActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        // Mode 0 casts to Integer, 1 to ImageBean, and others to String, so a value of another
        // type throws ClassCastException before any handler runs.
        switch (mode) {
            default:
                ArrangeDeleteListActivity.onReloadEvent(activity, (String) o);
                return;
            case 1:
                ArrangeDeleteListActivity.onImageSelected(activity, (ImageBean) o);
                return;
            case 0:
                ArrangeDeleteListActivity.onSelectStateChanged(activity, (Integer) o);
        }
    }
}
