/*
 * Selects the BACK depth option on the CurveHelper whenever the view is clicked, without using the
 * clicked view.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import android.view.View;

import com.lanbetec.photoeditor.adjust.DepthTypeOptions;

public final class CurveBackClickListener implements View.OnClickListener {
    public final CurveHelper helper;

    public CurveBackClickListener(CurveHelper curveHelper) {
        this.helper = curveHelper;
    }

    @Override
    public final void onClick(View view) {
        this.helper.selectDepthOption(DepthTypeOptions.BACK);
    }
}
