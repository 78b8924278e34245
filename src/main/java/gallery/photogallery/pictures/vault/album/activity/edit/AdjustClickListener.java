/*
 * Routes a view click to one of two actions chosen by type: type 0 dismisses an adjust part guide,
 * and any other type logs an analytics event and shares the edited image through FileOpener. The
 * target object must match the type, or the cast throws ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.view.View;

import app.analytics.AnalyticsLogger;
import com.lanbetec.photoeditor.adjust.DepthTypeOptions;

import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideHelper;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.utils.FileOpener;

public final class AdjustClickListener implements View.OnClickListener {
    public final int type;
    // An AdjustRVHelper for type 0, otherwise an EditSaveFragment.
    public final Object target;

    public AdjustClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    // A tap outside the adjust guide's content closes the guide
                    AdjustPartGuideHelper helper = (AdjustPartGuideHelper) this.target;
                    helper.dismiss();
                    return;
                }
            default:
                {
                    // The event is logged before sharing, and a second string from CommonHelper is
                    // passed to shareFile along with the fragment's host activity.
                    AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""));
                    String s = CommonHelper.decodeString("", "");
                    EditSaveFragment fragment = (EditSaveFragment) this.target;
                    // The image path is read from the fragment's lazy value, so it is computed on
                    // first access; requireActivity throws IllegalStateException if the fragment
                    // is not attached to an activity.
                    FileOpener.shareFile(fragment.requireActivity(), s, (String) fragment.getImagePathLazy().getValue());
                    return;
                }
        }
    }
}
