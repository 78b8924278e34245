/*
 * Kotlin Function0 that, when invoked, retries unlockMedia on the failed items of a stored
 * RemoveResult with its two flags, and returns null.
 */
package app.privatefolder;

import app.editor.support.RemoveResult;

import kotlin.jvm.functions.Function0;

import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

public final class PrivateInvoker implements Function0 {
    public final boolean fromUser;
    public final RemoveResult result;
    public final boolean refresh;
    public final PrivateViewModel viewModel;

    public PrivateInvoker(PrivateViewModel viewModel, RemoveResult result, boolean fromUser, boolean refresh) {
        this.viewModel = viewModel;
        this.result = result;
        this.fromUser = fromUser;
        this.refresh = refresh;
    }

    @Override
    public final Object invoke() {
        String str = PrivateViewModel.TAG;
        PrivateViewModel viewModel = this.viewModel;
        viewModel.getClass();
        // result must be non-null, but its failedItems can be null, since RemoveResult values are
        // also built with null failures.
        viewModel.unlockMedia(this.result.failedItems, this.fromUser, this.refresh);
        return null;
    }
}
