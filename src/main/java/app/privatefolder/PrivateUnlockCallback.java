/*
 * Listener for the unlock prompt. On success, it records completion in AppState and in the
 * preference store. It then schedules a PrivateDelayedTask on the main handler 300 ms later, with
 * the same result and flags. A false toggle does nothing.
 */
package app.privatefolder;

import app.base.ToggleListener;
import app.logging.Logger2;
import com.ga.editor.basecommon.baseUtil.MainHandler;

import app.editor.support.RemoveResult;
import state.AppState;
import prefs.PreferenceStore;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

import java.util.List;

public final class PrivateUnlockCallback implements ToggleListener {
    public final PrivateViewModel viewModel;
    public final RemoveResult result;
    public final boolean requireItems;
    public final boolean forceRefresh;
    public final boolean clearDatabase;

    public PrivateUnlockCallback(PrivateViewModel viewModel, RemoveResult removeResult, boolean requireItems, boolean forceRefresh, boolean clearDatabase) {
        this.viewModel = viewModel;
        this.result = removeResult;
        this.requireItems = requireItems;
        this.forceRefresh = forceRefresh;
        this.clearDatabase = clearDatabase;
    }

    @Override
    public final void onToggled(boolean success) {
        String str = PrivateViewModel.TAG;
        PrivateViewModel viewModel = this.viewModel;
        viewModel.getClass();
        if (success) {
            RemoveResult removeResult = this.result;
            List list = removeResult.failedItems;
            boolean requireItems = this.requireItems;
            // With requireItems, the failure list must be non-empty: requireItems true with 0
            // failed items logs an error instead of scheduling anything. With requireItems false,
            // the task is always scheduled.
            if (!requireItems || (list != null && !list.isEmpty())) {
                AppState.completeToPrivate = true;
                PreferenceStore.put(Boolean.TRUE, "isCompleteToPrivateStr");
                // forceRefresh becomes the task's reload and requireItems its isStorageCheck, so a
                // true requireItems leads to a retry of the failed items.
                MainHandler.get().postDelayed(new PrivateDelayedTask(viewModel, removeResult, this.forceRefresh, this.clearDatabase, requireItems), 300L);
            } else {
                String errorMsg = CommonHelper.text("", "");
                Logger2.errorTag(PrivateViewModel.TAG, errorMsg);
            }
        }
    }
}
