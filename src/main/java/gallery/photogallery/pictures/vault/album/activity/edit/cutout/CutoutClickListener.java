/*
 * Handles two kinds of clicks from the cutout guide, chosen by the type given at construction.
 * Type 0 opens the cutout explanation dialog for the helper's activity and request code. Every
 * other type toggles the guide pager between pages 0 and 1.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout;

import android.view.View;

import gallery.photogallery.pictures.vault.album.databinding.CutoutGuideBinding;
import gallery.photogallery.pictures.vault.album.dialog.ShowCutoutExplainDialog;

public final class CutoutClickListener implements View.OnClickListener {
    public final CutOutHelper helper;
    public final int type;

    public CutoutClickListener(CutOutHelper cutOutHelper, int type) {
        this.type = type;
        this.helper = cutOutHelper;
    }

    @Override
    public final void onClick(View view) {
        CutOutHelper cutOutHelper;
        CutoutGuideBinding guideBinding;
        int type = this.type;
        CutOutHelper cutOutHelper2 = this.helper;
        switch (type) {
            case 0:
                cutOutHelper2.getClass();
                new ShowCutoutExplainDialog(cutOutHelper2.getActivity(), cutOutHelper2.getRequestCode()).show();
                break;
            default:
                // The current page picks the target. From page 0 the pager moves to page 1. From
                // any other page, for example 2, it returns to page 0, so repeated taps flip
                // between the first two pages.
                final int tipsLayoutHeight = cutOutHelper2.getGuideBinding().cutOutPager.getCurrentItem();
                CutoutGuideBinding guideBinding2 = cutOutHelper2.getGuideBinding();
                if (tipsLayoutHeight == 0) {
                    guideBinding2.cutOutPager.setCurrentItem(1);
                    return;
                } else {
                    cutOutHelper = cutOutHelper2;
                    guideBinding = cutOutHelper.getGuideBinding();
                    guideBinding.cutOutPager.setCurrentItem(0);
                }
                break;
        }
    }
}
