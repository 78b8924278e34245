package app.async2;

import androidx.activity.ComponentActivity;

import gallery.photogallery.pictures.vault.album.dialog.WhatsAppFilesWarningDialog;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Posted to the main thread by a background job that waits for the user's answer (kind 17: the
 * vault's unlock asks whether WhatsApp's private files may be moved). The answer goes into
 * [result] and, for later files, into the view model's unlockStep; then the waiting job is released.
 */
public final class PreviewCallback implements Runnable {
    private final Object target;
    private final int kind;
    private final CountDownLatch latch;
    private final AtomicBoolean result;

    public PreviewCallback(Object target, int kind, CountDownLatch latch, AtomicBoolean result) {
        this.target = target;
        this.kind = kind;
        this.latch = latch;
        this.result = result;
    }

    @Override
    public void run() {
        PrivateViewModel viewModel = (PrivateViewModel) target;
        ComponentActivity activity = viewModel.activity;
        if (kind != 17 || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            latch.countDown();
            return;
        }
        WhatsAppFilesWarningDialog dialog = new WhatsAppFilesWarningDialog(activity, goOn -> {
            viewModel.unlockStep = goOn ? 1 : 0;
            result.set(goOn);
            latch.countDown();
        });
        viewModel.setWarningDialog(dialog);
        dialog.show();
    }
}
