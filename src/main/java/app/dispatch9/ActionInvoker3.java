/*
 * Runs one of five deferred actions as a no-argument function, chosen by mode, on a target and an
 * argument fixed at construction. Modes 0 and 1 pass the pair to static helpers and return their
 * results. Mode 2 resets a perspective controller's two matrices to its base matrix, clears its
 * animating flag and runs a follow-up callback. Mode 3 builds a touch handler for a horizontal
 * list inside a pager, and any other mode closes a fix-range panel. The target and arg must have
 * the types the chosen mode casts them to, or invoke throws ClassCastException.
 */
package app.dispatch9;

import android.content.Context;
import android.widget.FrameLayout;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.lanbetec.photoeditor.croprotateperspective.perspective.PerspectiveController;
import com.inmobi.media.Kl;

import kotlin.jvm.functions.Function0;

import base.UnitValue;

import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeRVHelper;
import gallery.photogallery.pictures.vault.album.databinding.EditorFixRangePanelBinding;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

import me.selnotec.imaging.view.scrollablehost.HorizontalRvInVpLinearLayout;

import org.xmlpull.v1.XmlPullParser;

import nestedscroll.RvInVpTouchHandler;

public final class ActionInvoker3 implements Function0 {
    /**
     * Chooses the branch in invoke, and every value above 3 falls to the panel-closing default.
     */
    public final int mode;
    public final Object target;
    public final Object arg;

    public ActionInvoker3(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override // functional.NullaryFunction
    public final Object invoke() {
        switch (mode) {
            case 0:
                return Kl.h(((XmlPullParser) this.target), (Kl) this.arg);
            case 1:
                return com.inmobi.media.q_2.a((Context) this.target, (com.inmobi.media.k_2) this.arg);
            // Both matrices and the flag are reset before the callback runs, so the callback sees
            // the reset controller.
            case 2:
                ((PerspectiveController) this.target).perspectiveMatrix = ((PerspectiveController) this.target).getBaseMatrix();
                ((PerspectiveController) this.target).savedMatrix = ((PerspectiveController) this.target).getBaseMatrix();
                ((PerspectiveController) this.target).animating = false;
                ((Function0) this.arg).invoke();
                // The side-effect modes return the shared unit instance rather than null.
                return UnitValue.INSTANCE;
            case 3:
                Context context = (Context) this.target;
                HorizontalRvInVpLinearLayout horizontalRvInVpLinearLayout = (HorizontalRvInVpLinearLayout) this.arg;
                return new RvInVpTouchHandler(context, horizontalRvInVpLinearLayout);
            default:
                // The container is hidden and emptied right away, while the posted task runs 100
                // ms later with the panel binding and this helper.
                FrameLayout frameLayout = ((FixRangeRVHelper) this.target).activityBinding.panelContainer;
                frameLayout.postDelayed(new com.applovin.impl.PostedTask(15, (EditorFixRangePanelBinding) this.arg, ((FixRangeRVHelper) this.target)), 100L);
                ViewKtKt.setInvisible(frameLayout);
                frameLayout.removeAllViews();
                // The offset is the content panel's measured height minus a dimension resource
                // converted to pixels, for example 800 px minus 6 px gives 794. The value is read
                // from the last measure pass, so an unmeasured panel gives 0 minus the dimension.
                int measuredHeight = ((FixRangeRVHelper) this.target).activity.getBinding().contentPanel.getMeasuredHeight() - CompatUtil.dimenToPx(2131165609);
                ((FixRangeRVHelper) this.target).activityBinding.compositeEditView.setBottomOffset(measuredHeight);
                ((FixRangeRVHelper) this.target).editorSession.getEditor().bindAdjustListener(null);
                return UnitValue.INSTANCE;
        }
    }
}
