/*
 * Opens the HSL panel's content when its trigger view is clicked, unless depth processing is still
 * in progress. It reads the current Status from the helper's depth manager and shows a message. It
 * then makes the content frame visible while hiding the header, hint and done button. Finally it
 * starts initialization with the stored ItemAdapter.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import android.view.View;
import android.widget.FrameLayout;

import com.lanbetec.matting.cutout.Status;

import adapter.ItemAdapter;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.EditorHslPanelBinding;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

import kotlinx.coroutines.flow.StateFlow;

public final class HslClickListener implements View.OnClickListener {
    public final HslHelper helper;
    public final ItemAdapter callback;

    public HslClickListener(HslHelper hslHelper, ItemAdapter itemAdapter) {
        this.helper = hslHelper;
        this.callback = itemAdapter;
    }

    @Override
    public final void onClick(View view) {
        HslHelper helper = this.helper;
        DepthFunctionManager depthFunctionManager = helper.getDepthManager();
        StateFlow<Status> stateFlowImpl;
        Status status;
        // A missing depth manager or status flow gives a null status, which is not IN_PROGRESS, so
        // the click still goes ahead.
        if (depthFunctionManager != null && (stateFlowImpl = depthFunctionManager.getStatusState()) != null) {
            status = stateFlowImpl.getValue();
        } else {
            status = null;
        }
        // Ignore clicks while the depth processing is still running
        if (status != Status.IN_PROGRESS) {
            helper.showMessage(CommonHelper.decodeString("", ""));
            EditorHslPanelBinding editorHslPanelBinding = helper.getHslPanelBinding();
            FrameLayout frameLayout = editorHslPanelBinding.contentFrame;
            CommonHelper.decodeString("", "");
            ViewKtKt.setVisible(frameLayout);
            CommonHelper.decodeString("", "");
            ViewKtKt.setGone(editorHslPanelBinding.headerView);
            CommonHelper.decodeString("", "");
            ViewKtKt.setInvisible(editorHslPanelBinding.hintView);
            CommonHelper.decodeString("", "");
            ViewKtKt.setInvisible(editorHslPanelBinding.doneButton);
            // The views are switched before initialization starts, so the content frame is already
            // visible when launchInitInternal receives the adapter.
            helper.launchInitInternal(this.callback);
        }
    }
}
