/*
 * Routes LiveData values by action into SelectPicActivity: 0 passes a String to onTryLoadEvent, 1
 * an Integer to onPositionChanged, 2 a Boolean to onSelectModeChanged, and any other value a
 * ReportItem to onReportChanged. Because of the cast in each case, the type of the observed
 * LiveData must match the action.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import androidx.lifecycle.Observer;

import Zd.ReportItem;

/**
 * The type Select pic result observer.
 */
public final class SelectPicResultObserver implements Observer {

    public final int action;
    public final SelectPicActivity activityRef;

    public SelectPicResultObserver(SelectPicActivity activityRef, int action) {
        this.action = action;
        this.activityRef = activityRef;
    }

    @Override
    public final void onChanged(Object value) {
        switch (action) {
            case 0:
                SelectPicActivity.onTryLoadEvent(activityRef, (String) value);
                return;
            case 1:
                SelectPicActivity.onPositionChanged(activityRef, (Integer) value);
                return;
            case 2:
                SelectPicActivity.onSelectModeChanged(activityRef, (Boolean) value);
                return;
            default:
                SelectPicActivity.onReportChanged(activityRef, (ReportItem) value);
                return;
        }
    }
}
