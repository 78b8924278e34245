/*
 * Drives a Samsung Pass fingerprint identification from the inherited timer hooks. Both start and
 * cancel are posted to handler, so the SDK calls run on that handler's thread in the order they
 * were posted. The listener stores the status from onFinished in resultCode, and onCompleted turns
 * it into cancel(1), tick(1), finish(false) or no call at all. Start failures end through finish,
 * with true only for one type of invalid-state error.
 */
package Zb;

import app.dispatch.CallbackAdapter;

import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

import countdown.CountdownTimer;

/**
 * Fingerprint based on Samsung Pass.
 */
public final class SamsungPassAuthenticator extends CountdownTimer {
    public SpassFingerprint spass;

    public int resultCode;

    public SamsungPassAuthenticator(CallbackAdapter callback) {
        super(callback);
    }

    @Override
    public final void onStopped() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The null check lets a stop that arrives before spass was assigned pass
                    // without error.
                    if (spass != null) {
                        spass.cancelIdentify();
                    }
                } catch (Throwable e) {
                    logError(e);
                }
            }
        });
    }

    @Override
    public final void onTickInternal() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // spass must be assigned before this runs; a null here throws a
                    // NullPointerException, which takes the generic branch below and ends with
                    // finish(false).
                    spass.startIdentify(new SpassFingerprint.IdentifyListener() {
                        @Override
                        public void onFinished(int code) {
                            resultCode = code;
                        }

                        @Override
                        public void onReady() {
                        }

                        @Override
                        public void onStarted() {
                        }

                        @Override
                        public void onCompleted() {
                            // Maps the status stored by onFinished to a result
                            switch (resultCode) {
                                // Codes are grouped only by the call they lead to; 8 returns at
                                // once, so none of cancel, tick or finish runs.
                                case 0:
                                case 100:
                                    cancel(1);
                                    break;
                                case 4:
                                case 16:
                                case 51:
                                    tick(1);
                                    break;
                                case 8:
                                    return;
                                case 7:
                                case 9:
                                case 12:
                                case 13:
                                    tick(1);
                                    break;
                                default:
                                    finish(false);
                                    break;
                            }
                        }
                    });
                } catch (Throwable e) {
                    if (e instanceof SpassInvalidStateException) {
                        // Type 1 finishes with true and is not logged; any other type, and any
                        // other Throwable, is logged and finishes with false.
                        if (((SpassInvalidStateException) e).getType() == 1) {
                            finish(true);
                        } else {
                            logError(e);
                            finish(false);
                        }
                    } else {
                        logError(e);
                        finish(false);
                    }
                }
            }
        });
    }
}
