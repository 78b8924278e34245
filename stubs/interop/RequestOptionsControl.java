// Stand-in for CameraX's camera2 interop control (Camera2CameraControl, whose state is internal),
// for the merged callback ads3.CallbackBridge: capture-request options are added on executor, and
// each pending request's completer is completed once they apply. There is no camera device here;
// nothing in this program creates one.
package interop;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public class RequestOptionsControl {
    public final Executor executor;

    public RequestOptionsControl(Executor executor) {
        this.executor = executor;
    }

    public void addCaptureRequestOptions(CallbackToFutureAdapter.Completer<Void> completer) {
        completer.set(null);
    }
}
