// Stand-in for the Fingerprints Cards vendor fingerprint service (com.fingerprints.service), which
// only some devices ship and this host doesn't have. Only the members Zb.FingerprintAuthenticator
// calls: a session with no enrolled fingerprints whose identifying never reports a finger.
package com.fingerprints.service;

public class FingerprintManager {

    public interface IdentifyCallback {
        void onIdentified(int index, boolean valid);

        void onNoMatch();
    }

    public static FingerprintManager open() {
        return new FingerprintManager();
    }

    /** The enrolled fingerprints: none without a sensor. */
    public int[] getIds() {
        return new int[0];
    }

    /** Starts listening for a finger; with no sensor nothing comes. */
    public void startIdentify(IdentifyCallback callback, int[] ids) {
    }

    public void release() {
    }
}
