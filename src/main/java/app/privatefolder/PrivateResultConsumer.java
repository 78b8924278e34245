/*
 * Consumes a RemoveResult and hands it to the view model: first to handleUnlockResult with
 * restoreAll, forceRefresh and false, then to notifyUnlockFinished with the mover's result and the
 * success flag.
 */
package app.privatefolder;

import functions.ConsumerCallback;
import app.editor.support.RemoveResult;

import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

public final class PrivateResultConsumer implements ConsumerCallback {
    public final boolean restoreAll;
    public final boolean forceRefresh;
    public final PrivateViewModel viewModel;

    public PrivateResultConsumer(PrivateViewModel viewModel, boolean restoreAll, boolean forceRefresh) {
        this.viewModel = viewModel;
        this.restoreAll = restoreAll;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void accept(Object obj) {
        RemoveResult removeResult = (RemoveResult) obj;
        String str = PrivateViewModel.TAG;
        PrivateViewModel viewModel = this.viewModel;
        // The final false separates this path from PrivateResultHandler, which passes true and
        // logs analytics first.
        viewModel.handleUnlockResult(removeResult, this.restoreAll, this.forceRefresh, false);
        viewModel.notifyUnlockFinished(removeResult.removePrivateResult, removeResult.success);
    }
}
