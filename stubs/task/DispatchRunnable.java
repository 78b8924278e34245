// Stand-in for CameraX's camera2 flash-control task (kind 4: enable the external-flash AE mode of a
// camera.FlashModeController, then complete the future), run on the camera's executor by
// ArrangeMoveCopyCallback.attachCompleter. Nothing in this program creates a FlashModeController.
package task;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import camera.FlashModeController;

public final class DispatchRunnable implements Runnable {
    private final FlashModeController controller;
    private final boolean enabled;
    private final CallbackToFutureAdapter.Completer<Object> completer;
    private final int kind;

    @SuppressWarnings("unchecked")
    public DispatchRunnable(FlashModeController controller, boolean enabled, CallbackToFutureAdapter.Completer completer, int kind) {
        this.controller = controller;
        this.enabled = enabled;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            controller.externalFlashAeMode = enabled;
        }
        completer.set(null);
    }
}
