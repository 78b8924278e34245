/*
 * Refreshes the reset icon, then disables the cancel and apply buttons of both the fix-range panel
 * and the helper's adjust panel, and returns UnitValue.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import base.UnitValue;
import kotlin.jvm.functions.Function0;
import gallery.photogallery.pictures.vault.album.databinding.EditorFixRangePanelBinding;

public final class DisableRangePanelsAction implements Function0 {
    public final FixRangeRVHelper rangeHelper;
    public final EditorFixRangePanelBinding panelBinding;

    public DisableRangePanelsAction(FixRangeRVHelper rangeHelper, EditorFixRangePanelBinding panelBinding) {
        this.rangeHelper = rangeHelper;
        this.panelBinding = panelBinding;
    }

    @Override
    public final Object invoke() {
        FixRangeRVHelper rangeHelper = this.rangeHelper;
        // The reset icon is updated before the buttons are locked. All four buttons stay disabled
        // until other code enables them again.
        rangeHelper.updateResetIcon();
        this.panelBinding.bottomPanel.cancelButton.setEnabled(false);
        this.panelBinding.bottomPanel.applyButton.setEnabled(false);
        rangeHelper.adjustPanelBinding.bottomPanel.cancelButton.setEnabled(false);
        rangeHelper.adjustPanelBinding.bottomPanel.applyButton.setEnabled(false);
        return UnitValue.INSTANCE;
    }
}
