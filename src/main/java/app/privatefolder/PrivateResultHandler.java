/*
 * Consumes a RemoveResult, logs a lock analytics event, and then, like PrivateResultConsumer,
 * passes the result to handleUnlockResult, here with true as the last argument, and then to
 * notifyUnlockFinished.
 */
package app.privatefolder;

import app.analytics.AnalyticsLogger;
import functions.ConsumerCallback;
import app.editor.support.RemoveResult;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

public final class PrivateResultHandler implements ConsumerCallback {
    public final boolean reload;
    public final boolean forceRefresh;
    public final PrivateViewModel viewModel;

    public PrivateResultHandler(PrivateViewModel viewModel, boolean reload, boolean forceRefresh) {
        this.viewModel = viewModel;
        this.reload = reload;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void accept(Object obj) {
        RemoveResult removeResult = (RemoveResult) obj;
        String str = PrivateViewModel.TAG;
        PrivateViewModel viewModel = this.viewModel;
        viewModel.getClass();
        // Both branches log through AnalyticsLogger.logLock with a label from CommonHelper.text;
        // success decides which of the two calls runs.
        if (removeResult.success) {
            String unlockAction = CommonHelper.text("", "");
            AnalyticsLogger.logLock(unlockAction);
        } else {
            String unlockAction = CommonHelper.text("", "");
            AnalyticsLogger.logLock(unlockAction);
        }
        viewModel.handleUnlockResult(removeResult, this.reload, this.forceRefresh, true);
        // Runs after handleUnlockResult; removePrivateResult can be null for early failures, which
        // are built with a null mover result.
        viewModel.notifyUnlockFinished(removeResult.removePrivateResult, removeResult.success);
    }
}
