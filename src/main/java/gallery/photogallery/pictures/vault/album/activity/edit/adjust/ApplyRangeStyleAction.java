/*
 * Applies the layout changes for the fix-range panel. It sets the composite edit view's bottom
 * offset from a dimension resource and, on one ROM only, runs alphaGPUView with 1.0f in the
 * helper's continue scope. It then posts a Q0_2 task with the panel binding and helper on the
 * toolbar layout 100 ms later, and returns UnitValue.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import com.applovin.impl.Q0_2;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.RomUtils;

import base.UnitValue;
import kotlin.jvm.functions.Function0;
import gallery.photogallery.pictures.vault.album.databinding.EditorFixRangePanelBinding;

public final class ApplyRangeStyleAction implements Function0 {
    public final FixRangeRVHelper helper;
    public final EditorFixRangePanelBinding panelBinding;

    public ApplyRangeStyleAction(FixRangeRVHelper helper, EditorFixRangePanelBinding panelBinding) {
        this.helper = helper;
        this.panelBinding = panelBinding;
    }

    @Override
    public final Object invoke() {
        int offset = CompatUtil.dimenToPx(2131165609);
        FixRangeRVHelper helper = this.helper;
        helper.activityBinding.compositeEditView.setBottomOffset(offset);
        // Runs only when the current ROM name equals the first entry of RomUtils.ROM_NAMES; other
        // devices skip this step.
        if (RomUtils.ROM_NAMES[0].equals(RomUtils.getRomInfo().name)) {
            helper.runInContinueScope(new FixRangeRVHelper$alphaGPUView$1(helper, 1.0f, null));
        }
        helper.activityBinding.toolbarLayout.postDelayed(new Q0_2(7, this.panelBinding, helper), 100L);
        return UnitValue.INSTANCE;
    }
}
