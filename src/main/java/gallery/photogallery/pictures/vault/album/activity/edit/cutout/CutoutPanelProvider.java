/*
 * Kotlin no-argument function whose result depends on type. Type 0 builds a
 * CutOutBackgroundFragment wired to a CutOutHelper's cutout manager, the helper itself and its
 * request code, and returns that fragment. Any other type clears a ManualCutoutHelper's text
 * overlay, hides its divider and returns Unit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout;

import android.view.View;
import android.view.ViewGroup;

import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutBackgroundFragment;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

import kotlin.Unit;

public final class CutoutPanelProvider implements kotlin.jvm.functions.Function0<Object> {
    public final int type;
    public final Object target;

    public CutoutPanelProvider(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                // Each call creates a new fragment, so invoking the function twice yields two
                // separate instances.
                CutOutBackgroundFragment fragment = new CutOutBackgroundFragment();
                CutOutHelper cutOutHelper = (CutOutHelper) obj;
                fragment.setCutoutManager(cutOutHelper.getCutoutManager());
                fragment.setHelper(cutOutHelper);

                // The helper's request code is reused as the fragment's edit type.
                fragment.setEditType(cutOutHelper.getRequestCode());

                return fragment;
            default:
                ManualCutoutHelper manualCutoutHelper = (ManualCutoutHelper) obj;
                ViewGroup viewGroup = manualCutoutHelper.getActivityBinding().textOverlayFrame;
                // The overlay is made invisible, which keeps its space in the layout, and its
                // children are then removed. The divider, by contrast, is set to gone and takes up
                // no space.
                ViewKtKt.setInvisible(viewGroup);
                viewGroup.removeAllViews();
                View view = manualCutoutHelper.getActivityBinding().dividerView;

                CommonHelper.decode("", "");
                ViewKtKt.setGone(view);
                return Unit.INSTANCE;
        }
    }
}
