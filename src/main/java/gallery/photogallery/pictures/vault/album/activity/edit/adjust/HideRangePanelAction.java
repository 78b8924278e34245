/*
 * Hides the activity's toolbar layout and disables the cancel and apply buttons on both the
 * fix-range panel and the adjust panel, then returns UnitValue.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import android.view.View;

import base.UnitValue;
import kotlin.jvm.functions.Function0;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.EditorFixRangePanelBinding;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

public final class HideRangePanelAction implements Function0 {
    public final FixRangeRVHelper helper;
    public final EditorFixRangePanelBinding panelBinding;

    public HideRangePanelAction(FixRangeRVHelper helper, EditorFixRangePanelBinding panelBinding) {
        this.helper = helper;
        this.panelBinding = panelBinding;
    }

    @Override
    public final Object invoke() {
        FixRangeRVHelper helper = this.helper;
        View frameLayout = helper.activityBinding.toolbarLayout;
        CommonHelper.decodeString("", "");
        ViewKtKt.setVisibleOrGone(frameLayout, false);
        // Unlike DisableRangePanelsAction, this does not update the reset icon. The same four
        // buttons are disabled, so neither panel can cancel or apply while the toolbar is hidden.
        this.panelBinding.bottomPanel.cancelButton.setEnabled(false);
        this.panelBinding.bottomPanel.applyButton.setEnabled(false);
        helper.adjustPanelBinding.bottomPanel.cancelButton.setEnabled(false);
        helper.adjustPanelBinding.bottomPanel.applyButton.setEnabled(false);
        return UnitValue.INSTANCE;
    }
}
