/*
 * Lets one View.OnClickListener class serve two ArrangeListActivity click handlers, choosing
 * between them by the action code fixed at construction.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import android.view.View;

public final class ArrangeClickListener implements View.OnClickListener {
    
    public final int clickAction;
    public final ArrangeListActivity activity;
    
    public ArrangeClickListener(ArrangeListActivity activity, int clickAction) {
        this.clickAction = clickAction;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Only code 0 reaches onPrimaryClick; every other value, negatives included, goes to
        // onSecondaryClick.
        switch (clickAction) {
            case 0:
                ArrangeListActivity.onPrimaryClick(activity, view);
                break;
            default:
                ArrangeListActivity.onSecondaryClick(activity, view);
                break;
        }
    }
}
