/*
 * Deferred step of the unlock flow. When the view model's activity is a FragmentActivity, it asks
 * PrivateUnlockComponent for an unlock and leaves the rest to a PrivateUnlockListener. Otherwise
 * it acts at once, the same way that listener's onResult does. Without isStorageCheck, it resets
 * unlockStep to -1 and reloads the selected items; with it, it retries unlockMedia on the result's
 * failed items.
 */
package app.privatefolder;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import app.editor.support.RemoveResult;

import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;
import gallery.photogallery.pictures.vault.album.dialog.DispatchingListener;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

import java.util.List;

public final class PrivateDelayedTask implements Runnable {
    public final PrivateViewModel viewModel;
    public final boolean reload;
    public final boolean clearDatabase;
    public final boolean isStorageCheck;
    public final RemoveResult result;

    public PrivateDelayedTask(PrivateViewModel viewModel, RemoveResult removeResult, boolean reload, boolean clearDatabase, boolean isStorageCheck) {
        this.viewModel = viewModel;
        this.reload = reload;
        this.clearDatabase = clearDatabase;
        this.isStorageCheck = isStorageCheck;
        this.result = removeResult;
    }

    @Override
    public final void run() {
        PrivateViewModel viewModel = this.viewModel;
        boolean reload = this.reload;
        boolean clearDatabase = this.clearDatabase;
        boolean isStorageCheck = this.isStorageCheck;
        RemoveResult removeResult = this.result;

        ComponentActivity activity = viewModel.activity;
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            // Captures every flag and the result so the flow can resume with the same choices once
            // the unlock is answered.
            PrivateUnlockListener unlockListener = new PrivateUnlockListener(viewModel, removeResult, reload, clearDatabase, isStorageCheck);

            PrivateUnlockComponent.requestUnlock(fragmentActivity, unlockListener);
            DispatchingListener dialog = new DispatchingListener(viewModel, 12);
            BaseAppActivity baseActivity = fragmentActivity instanceof BaseAppActivity ? (BaseAppActivity) fragmentActivity : null;
            PrivateUnlockComponent privateUnlockComponent = baseActivity != null ? baseActivity.privateUnlockComponent : null;

            // The dispatching listener is installed as lockCallback only when the activity is a
            // BaseAppActivity with a non-null component; otherwise the unlock request goes out
            // without it.
            if (privateUnlockComponent != null) {
                privateUnlockComponent.lockCallback = dialog;
            }

            return;
        }
            List failedItems = removeResult.failedItems;
            if (!isStorageCheck) {
                viewModel.needsRefresh = reload;
                // -1 marks the unlock state as unknown, so the next
                // PrivateCheckListener.isPrivateReady call asks the main thread again.
                viewModel.unlockStep = -1;
                viewModel.loadSelectedItems(reload);
                return;
            }

            // Retries only the items the earlier pass reported as failed, with clearDatabase and
            // reload passed through.
            viewModel.unlockMedia(failedItems, clearDatabase, reload);
        }

}
