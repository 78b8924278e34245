/*
 * Lets one Observer class serve three ArrangeListActivity handlers, choosing among them by the
 * action code fixed at construction.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import androidx.lifecycle.Observer;

import com.selvovan.room.bean.ImageBean;

public final class ArrangeChangeObserver implements Observer {
    
    public final int observeAction;
    public final ArrangeListActivity activity;
    
    public ArrangeChangeObserver(ArrangeListActivity activity, int observeAction) {
        this.observeAction = observeAction;
        this.activity = activity;
    }
    
    @Override
    public final void onChanged(Object t) {
        // Code 0 casts the value to String and code 1 casts it to ImageBean. Every other code
        // treats it as a String event, so pairing a code with the wrong LiveData type fails with a
        // ClassCastException.
        switch (observeAction) {
            case 0:
                ArrangeListActivity.onValueChanged(activity, (String) t);
                break;
            case 1:
                ArrangeListActivity.onImageBeanChanged(activity, (ImageBean) t);
                break;
            default:
                ArrangeListActivity.onEventReceived(activity, (String) t);
                break;
        }
    }
}
