/*
 * Resumes the flow after PrivateUnlockComponent reports an unlock, using the choices captured by
 * PrivateDelayedTask. Without isRetry, it records reload in needsRefresh, resets unlockStep to -1
 * and reloads the selected items. With isRetry, it calls unlockMedia on the stored result's failed
 * items.
 */
package app.privatefolder;

import app.editor.support.RemoveResult;

import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

import java.util.List;

public final class PrivateUnlockListener implements PrivateUnlockComponent.UnlockCallback {

    public final boolean reload;

    public final boolean clearDatabase;

    public final boolean isRetry;

    public final PrivateViewModel viewModel;
    public final RemoveResult result;

    public PrivateUnlockListener(PrivateViewModel viewModel, RemoveResult removeResult, boolean reload, boolean clearDatabase, boolean isRetry) {
        this.viewModel = viewModel;
        this.reload = reload;
        this.clearDatabase = clearDatabase;
        this.isRetry = isRetry;
        this.result = removeResult;
    }

    @Override
    public final void onResult() {
        String str = PrivateViewModel.TAG;
        PrivateViewModel viewModel = this.viewModel;
        viewModel.getClass();
        List failedItems = this.result.failedItems;
        boolean reload = this.reload;
        if (!this.isRetry) {
            viewModel.needsRefresh = reload;
            // -1 makes the unlock state unknown, so PrivateCheckListener.isPrivateReady asks the
            // main thread on its next call.
            viewModel.unlockStep = -1;
            viewModel.loadSelectedItems(reload);
        } else {
            viewModel.unlockMedia(failedItems, this.clearDatabase, reload);
        }
    }

}
