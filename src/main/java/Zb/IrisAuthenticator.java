/*
 * Starts an iris identification on each onTickInternal call and cancels it in onStopped; the
 * current session is shared through the iris field.
 */
package Zb;

import app.dispatch.CallbackAdapter;

import Xb.IdentifyController;

import countdown.CountdownTimer;

import app.sdk.IrisSession;

public final class IrisAuthenticator extends CountdownTimer {
    public IrisSession iris;

    public IdentifyController irisCallback;

    public IrisAuthenticator(CallbackAdapter callback) {
        super(callback);
    }

    @Override
    public final void onStopped() {
        try {
            if (iris != null) {
                iris.cancel();
            }
        } catch (Throwable e) {
            logError(e);
        }
    }

    @Override
    public final void onTickInternal() {
        try {
            iris = new IrisSession();
            // irisCallback has to be assigned before a tick; if it is null, the resulting
            // exception is caught below, logged and reported as finish(false).
            irisCallback.authenticate(iris, new IdentifyController.IdentifyListener() {
            });
        } catch (Throwable e) {
            logError(e);
            finish(false);
        }
    }
}
