/*
 * Toggle listener for the private-folder view model. onToggled records completion in AppState and
 * in the preference store, then reloads images. isPrivateReady reports readiness from unlockStep
 * and asks the main thread when the state is still unknown.
 */
package app.privatefolder;

import app.async2.PreviewCallback;
import app.base.ToggleListener;
import app.logging.Logger2;
import state.AppState;
import prefs.PreferenceStore;
import com.ga.editor.basecommon.baseUtil.MainHandler;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PrivateCheckListener implements ToggleListener {
    public final PrivateViewModel viewModel;

    public PrivateCheckListener(PrivateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Gives true only when unlockStep is 1; any other known value gives false, and -1 starts the
     * synchronous query below.
     */
    public boolean isPrivateReady() {
        PrivateViewModel viewModel = this.viewModel;
        int i = viewModel.unlockStep;
        if (i != -1) {
            return i == 1;
        }
        // State not known yet: let the main thread decide and wait for its answer
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicBoolean ready = new AtomicBoolean(false);
        // PreviewCallback receives the latch and the flag; the wait below ends only when the latch
        // is counted down.
        MainHandler.get().post(new PreviewCallback(viewModel, 17, countDownLatch, ready));
        try {
            // Blocks the calling thread with no timeout, so this must not run on the main thread,
            // which has to execute the posted callback.
            countDownLatch.await();
        } catch (InterruptedException e) {
            String message = CommonHelper.text("", "");
            Logger2.errorTagWithThrowable(PrivateViewModel.TAG, message, e);
            // An interrupted wait is logged and treated as not ready.
            return false;
        }
        return ready.get();
    }

    @Override
    public final void onToggled(boolean isUnlocked) {
        String str = PrivateViewModel.TAG;
        PrivateViewModel viewModel = this.viewModel;
        viewModel.getClass();
        // The in-memory flag and the stored "isCompleteToPrivateStr" value are both set before the
        // reload starts.
        AppState.completeToPrivate = true;
        PreferenceStore.put(Boolean.TRUE, "isCompleteToPrivateStr");
        viewModel.loadImagesAsync(true);
    }
}
