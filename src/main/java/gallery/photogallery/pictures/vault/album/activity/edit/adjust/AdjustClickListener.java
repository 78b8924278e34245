/*
 * Routes a click to one of two actions chosen by the index given at construction. Index 0
 * dismisses an AdjustPartGuideHelper, and every other index selects the ALL depth option on a
 * CurveHelper.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import android.view.View;

import com.lanbetec.photoeditor.adjust.DepthTypeOptions;

public final class AdjustClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    /**
     * The target must match the index, because onClick casts it without a check and a mismatch
     * throws ClassCastException.
     */
    public AdjustClickListener(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((AdjustPartGuideHelper) obj).dismiss();
                break;
            default:
                ((CurveHelper) obj).selectDepthOption(DepthTypeOptions.ALL);
                break;
        }
    }
}
