/*
 * Handles depth-option clicks, with the index choosing the target. Index 0 selects FRONT on a
 * CurveHelper, and any other index selects ALL on an HslHelper. The target must match the index,
 * because onClick casts it without a check.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import android.view.View;

import com.lanbetec.photoeditor.adjust.DepthTypeOptions;

public final class DepthClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public DepthClickListener(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((CurveHelper) obj).selectDepthOption(DepthTypeOptions.FRONT);
                break;
            default:
                ((HslHelper) obj).onDepthOptionSelected(DepthTypeOptions.ALL);
                break;
        }
    }
}
