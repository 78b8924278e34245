/*
 * Forwards each toggle change to ArrangeListActivity.onToggleChanged, passing the activity given
 * at construction and the new checked state.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import app.base.ToggleListener;

public final class ArrangeActivityCallback implements ToggleListener {
    
    public final ArrangeListActivity activity;
    
    public ArrangeActivityCallback(ArrangeListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onToggled(boolean isChecked) {
        ArrangeListActivity.onToggleChanged(activity, isChecked);
    }
}
