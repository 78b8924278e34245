/*
 * Runnable that closes or cancels phases of the AI cutout, chosen by type. Type 0 hides the auto
 * AI panel and clears the cutout fragment's loading flag. Type 1 cancels the AI cutout unless it
 * was already cancelled. Any other type detaches the helper's overlay.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout;

import android.view.View;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding;

public final class CutoutSetupRunnable implements Runnable {
    public final CutOutHelper helper;
    public final int type;

    public CutoutSetupRunnable(CutOutHelper cutOutHelper, int type) {
        this.type = type;
        this.helper = cutOutHelper;
    }

    @Override
    public final void run() {
        int type = this.type;
        CutOutHelper cutOutHelper = this.helper;
        switch (type) {
            case 0:
                boolean isActivityAlive = CompatUtil.isActivityAlive(cutOutHelper.activity);
                ActivityEditorBinding activityEditorBinding = cutOutHelper.editorBinding;
                // The full restore runs only when the activity is alive and hasInitialSlider is
                // false. It also hides AI loading, re-enables the fragment's items, and updates
                // the undo button and toolbar. Otherwise only the panel visibility and the loading
                // flag are reset.
                if (isActivityAlive && !cutOutHelper.hasInitialSlider) {
                    cutOutHelper.setAiLoadingVisible(false);
                    cutOutHelper.aiPanelVisible = false;
                    activityEditorBinding.autoAiPanel.rootLayout.setVisibility(View.GONE);
                    // The loading flag is cleared in both branches, so the fragment never stays in
                    // the loading state after type 0 runs.
                    cutOutHelper.getCutOutFragment().loading = false;
                    cutOutHelper.getCutOutFragment().setItemsEnabled(true);
                    cutOutHelper.updateUndoButton(true);
                    cutOutHelper.updateToolbar();
                    break;
                } else {
                    activityEditorBinding.autoAiPanel.rootLayout.setVisibility(View.GONE);
                    cutOutHelper.aiPanelVisible = false;
                    cutOutHelper.getCutOutFragment().loading = false;
                    return;
                }
            case 1:
                if (!cutOutHelper.aiCancelled) {
                    cutOutHelper.cancelAiCutOut(CommonHelper.decode("", ""));
                    return;
                }
                return;
            default:
                cutOutHelper.detachOverlay();
                return;
        }
    }
}
