/*
 * Routes a click to one of two static handlers on the arrange activity, chosen by selector: 0 goes
 * to onPrimaryClick and any other value goes to onSecondaryClick. One class serves both buttons,
 * so each registration differs only by its selector.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import android.view.View;

public final class ArrangeClickListener2 implements View.OnClickListener {
    public final int selector;
    public final ArrangeListActivity activity;

    public ArrangeClickListener2(ArrangeListActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                ArrangeListActivity.onPrimaryClick(this.activity, view);
                return;
            default:
                ArrangeListActivity.onSecondaryClick(this.activity, view);
                return;
        }
    }
}
