/*
 * Runnable that performs one of five deferred actions chosen by mode, casting the untyped target
 * and argument to suit each mode. Mode 0 forwards to xa_2.a, modes 2 and 3 hand a listener and an
 * ad to t2_2, and mode 1 throws. Every other mode re-arms a camera session update on an
 * ExecutorHost. The two constructors differ only in parameter order and fill the same fields.
 */
package app.dispatch9;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.camera.ExecutorHost;
import app.camera.SetZoomRatioTask;

import com.applovin.impl.t2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.inmobi.media.xa_2;

public final class MaxAdTaskRunnable implements Runnable {
    public final Object target;
	public final Object argument;
    public final boolean flag;
    public final int mode;

    public MaxAdTaskRunnable(Object target, boolean flag, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
        this.argument = argument;
    }

    public MaxAdTaskRunnable(boolean flag, Object target, MaxAd maxAd, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.target = target;
        this.argument = maxAd;
    }

    @Override
    public final void run() {
        final int i = this.mode;
        final Object argument = this.argument;
        final Object target = this.target;
        final boolean flag = this.flag;
        switch (i) {
            case 0: {
                // The argument must be a String in this mode.
                xa_2.a((xa_2) target, flag, (String) argument);
                return;
            }
            case 1: {
                // Adjust SDK ActivityHandler internals, reached only inside that SDK.
                throw new UnsupportedOperationException("MaxAdTaskRunnable mode " + i);
            }
            case 2: {
                t2_2.J(flag, (MaxAdListener) target, (MaxAd) argument);
                return;
            }
            case 3: {
                t2_2.t(flag, (MaxAdRevenueListener) target, (MaxAd) argument);
                return;
            }
            default: {
                final ExecutorHost executorHost = (ExecutorHost) target;
                final boolean requested = flag;
                final CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) argument;
                // Replace the pending listener with one bound to a fresh session update.
                executorHost.cameraControl.resultCallback.listeners.remove(executorHost.pendingListener);
                // requestedState is recorded before the active check, so it is kept even when the
                // request is cancelled.
                executorHost.requestedState = requested;
                if (!executorHost.active) {
                    // An inactive host fails the completer with OperationCanceledException, and no
                    // listener is added.
                    completer.c(new CameraControl.OperationCanceledException("Camera is not active."));
                    return;
                }
                // The task is stored as pendingListener before it is registered, so the next run
                // of this mode can remove it. Together with the removal above, this keeps only the
                // newest listener attached.
                final SetZoomRatioTask task = new SetZoomRatioTask(executorHost, executorHost.cameraControl.requestSessionUpdate(), completer);
                executorHost.pendingListener = task;
                executorHost.cameraControl.addResultListener(task);
                return;
            }
        }
    }

}
