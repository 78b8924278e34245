/*
 * Routes LiveData values to MediumListActivity handlers by mode: 0 to onStringEventX, 1 to
 * onSelectionEvent and 2 to onFolderEvent, all with a String, and any other mode to
 * onReportItemChanged with a ReportItem.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import androidx.lifecycle.Observer;

import Zd.ReportItem;

public final class MediumListSelectionObserver implements Observer {
    public final int mode;
    public final MediumListActivity activity;

    public MediumListSelectionObserver(final MediumListActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        // A value of the wrong type fails its cast before the handler is called.
        switch (mode) {
            default:
                MediumListActivity.onReportItemChanged(activity, (ReportItem) o);
                return;
            case 2:
                MediumListActivity.onFolderEvent(activity, (String) o);
                return;
            case 1:
                MediumListActivity.onSelectionEvent(activity, (String) o);
                return;
            case 0:
                MediumListActivity.onStringEventX(activity, (String) o);
        }
    }
}
