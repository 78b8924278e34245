// Stand-in for CameraX capture-pipeline internals (a still-capture flow and its torch/flash
// control), for the merged callback ads3.CallbackBridge: EnableTask turns the control on before a
// capture, CompleterTask hands the control a completer and marks its state done. There is no
// camera device here; nothing in this program creates one.
package camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public class CaptureFlow {
    public final Control control;

    public CaptureFlow(Control control) {
        this.control = control;
    }

    /** The control a capture flow switches on and hands its completers to. */
    public static class Control {
        public boolean enabled;
        public final List<CallbackToFutureAdapter.Completer> completers = new ArrayList<>();

        public ListenableFuture<Void> enable(boolean on) {
            enabled = on;
            return Futures.immediateFuture(null);
        }

        public void addCompleter(CallbackToFutureAdapter.Completer completer) {
            completers.add(completer);
        }
    }

    public static class State {
        public boolean done;
    }

    public static class EnableTask {
        public final CaptureFlow flow;

        public EnableTask(CaptureFlow flow) {
            this.flow = flow;
        }
    }

    public static class CompleterTask {
        public final CaptureFlow flow;
        public final State state = new State();

        public CompleterTask(CaptureFlow flow) {
            this.flow = flow;
        }
    }
}
