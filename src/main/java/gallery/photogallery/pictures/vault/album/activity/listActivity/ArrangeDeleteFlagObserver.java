/*
 * Routes LiveData changes to ArrangeDeleteListActivity by mode: 0 sends a Boolean to
 * onListRefreshed, 1 a String to onSelectModeExit, and any other mode a ReportItem to
 * onReportItemReceived.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import androidx.lifecycle.Observer;

import Zd.ReportItem;

public final class ArrangeDeleteFlagObserver implements Observer {
    public final int mode;
    public final ArrangeDeleteListActivity activity;

    public ArrangeDeleteFlagObserver(final ArrangeDeleteListActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        // Exactly one handler runs per change, because each case returns or is last, and a
        // mismatched value type throws ClassCastException.
        switch (mode) {
            default:
                ArrangeDeleteListActivity.onReportItemReceived(activity, (ReportItem) o);
                return;
            case 1:
                ArrangeDeleteListActivity.onSelectModeExit(activity, (String) o);
                return;
            case 0:
                ArrangeDeleteListActivity.onListRefreshed(activity, (Boolean) o);
        }
    }
}
