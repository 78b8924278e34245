// Stand-in for CameraX's camera2 flash control (its package-private FlashControl), for the merged
// callback ArrangeMoveCopyCallback (attachCompleter): executor is the camera's executor, and the
// external-flash AE mode is a flag that task.DispatchRunnable turns on. Nothing in this program creates one.
package camera;

import java.util.concurrent.Executor;

public class FlashModeController {
    public final Executor executor;
    public volatile boolean externalFlashAeMode;

    public FlashModeController(Executor executor) {
        this.executor = executor;
    }
}
