/*
 * Runs one fingerprint identification each time the inherited timer calls onTickInternal, and
 * frees the device in onStopped. The opened manager is kept in a field so the stop path can
 * release whatever the last tick opened. Results go back through cancel(2) or tick(2). Any failure
 * while starting is logged and ends with finish(false).
 */
package Zb;

import app.dispatch.CallbackAdapter;

import com.fingerprints.service.FingerprintManager;

import countdown.CountdownTimer;

/**
 * Basic fingerprint authentication.
 */
public final class FingerprintAuthenticator extends CountdownTimer {
    public FingerprintManager manager;

    public FingerprintAuthenticator(CallbackAdapter callback) {
        super(callback);
    }

    @Override
    public final void onStopped() {
        try {
            if (manager != null) {
                manager.release();
            }
        } catch (Throwable e) {
            logError(e);
        }
    }

    @Override
    public final void onTickInternal() {
        try {
            manager = FingerprintManager.open();
            manager.startIdentify(new FingerprintManager.IdentifyCallback() {
                @Override
                public void onIdentified(int index, boolean valid) {
                    // Index and validity are ignored, so any identification leads to cancel(2).
                    cancel(2);
                }

                @Override
                public void onNoMatch() {
                    tick(2);
                }
            }, manager.getIds());
        } catch (Throwable e) {
            logError(e);
            finish(false);
        }
    }
}
