// Stand-in for a CameraX camera2 internal (its torch control, which the camera-camera2 artifact
// keeps package-private): the merged tasks messaging.DispatchTask and app.dispatch9.TaskRunnable
// switch the torch through it. There is no camera device here: completeRequest records the torch
// state and completes the request. Nothing in this program creates one.
package app.camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public class CameraController {
    public final Executor executor;
    public boolean torchEnabled;

    public CameraController(Executor executor) {
        this.executor = executor;
    }

    public void completeRequest(CallbackToFutureAdapter.Completer<Void> completer, boolean enabled) {
        torchEnabled = enabled;
        completer.set(null);
    }
}
