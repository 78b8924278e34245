/*
 * Handles two callbacks for one pattern row of a BgPatternFragment, chosen by index: variant 0
 * gets a Boolean, stores it in the view model's isDecoding and picks the analytics event from it,
 * and any other value gets an integer for the row at position.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view;

import android.app.Activity;

import adapter.ItemAdapter;
import app.analytics.AnalyticsLogger;
import app.click.DimensionPostTask;
import kotlin.jvm.functions.Function1;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import base.UnitValue;

/** Variant 0 logs the pattern panel visibility, any other stores a new value for the pattern at the position. */
public final class BgPatternActionHandler implements Function1 {
    public final BgPatternFragment fragment;

    public final int index;

    public BgPatternActionHandler(BgPatternFragment bgPatternFragment, int i, int i2) {
        this.index = i2;
        this.fragment = bgPatternFragment;
        this.position = i;
    }

    /**
     * Adapter position of the row this handler was built for, used both for the item lookup and
     * for the show event's tag.
     */
    public final int position;

    @Override
    public final Object invoke(Object p0) {
        switch (this.index) {
            case 0:
                boolean flag = ((Boolean) p0).booleanValue();
                this.fragment.getViewModel().isDecoding = flag;
                if (!flag) {
                    AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""));
                } else {
                    AnalyticsLogger.logEditFit("bg_pattern2_show".concat(BgPatternFragment.getPatternTag(this.position)));
                }
                return UnitValue.INSTANCE;
            default:
                int i = ((Number) p0).intValue();
                // Only values above 5 are applied: 8 is stored and posted, while 5 or less is
                // dropped with nothing changed.
                if (i > 5) {
                    ItemAdapter itemAdapter = this.fragment.adapter;
                    if (itemAdapter != null) {
                        BgPatternItem bgPatternItem = (BgPatternItem) itemAdapter.getItemAt(position);
                        if (bgPatternItem != null) {
                            bgPatternItem.index = i;
                        }
                    }
                    Activity activity = this.fragment.getActivity();
                    if (activity != null) {
                        // Skipped when the fragment has no activity, otherwise the task is queued
                        // to run on the main thread.
                        activity.runOnUiThread(new DimensionPostTask(position, i, 1, this.fragment));
                    }
                }
                return UnitValue.INSTANCE;
        }
    }
}
