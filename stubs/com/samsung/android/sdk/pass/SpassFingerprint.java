// Stand-in for Samsung Pass (com.samsung.android.sdk.pass), the vendor fingerprint SDK that only
// Samsung devices ship. Only the members Zb.SamsungPassAuthenticator calls; with no sensor here,
// identifying never reports a finger.
package com.samsung.android.sdk.pass;

public class SpassFingerprint {

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    /** Starts listening for a finger; with no sensor nothing comes. */
    public void startIdentify(IdentifyListener listener) {
    }

    public void cancelIdentify() {
    }
}
