// Stand-in for the device's fingerprint sensor (fingerprint.FingerprintHelper, the app's wrapper of
// the platform and vendor fingerprint APIs), which this host doesn't have. It reports no sensor and
// no enrolled fingerprint, so the lock screens take their no-fingerprint path; identifying does
// nothing.
package fingerprint;

import android.content.Context;

import java.lang.ref.WeakReference;

import policy.UnlockPolicy;


public final class FingerprintHelper implements UnlockPolicy {
    public Context context;
    /** Told of sensor events; a device with no sensor has none. */
    public Object callback;
    public Object identifyCallback;
    public int[] enrolledFingerprintIds;
    public final Identifier fingerprint = new Identifier();

    /** One identifying session on the sensor. */
    public static final class Identifier {
        public int maxAvailableTimes;
        public int failureCount;
        public boolean isCanceled;
        public WeakReference<?> listenerRef;

        /** Starts listening for a finger; with no sensor nothing comes. */
        public void doIdentify() {
        }

        public void doCancelIdentify() {
            isCanceled = true;
        }
    }

    public void init() {
    }

    public void initialize() {
        init();
    }

    public boolean isHardwareDetected() {
        return false;
    }

    public boolean isVendorHardwareDetected() {
        return false;
    }

    public static boolean isSystemFingerprintSupported() {
        return false;
    }

    public boolean hasEnrolledFingerprints() {
        return false;
    }

    public boolean hasVendorEnrolledFingerprints() {
        return false;
    }

    /** Whether a fingerprint can be identified now. */
    public boolean isFingerprintEnable() {
        return isHardwareDetected() && hasEnrolledFingerprints();
    }

    /** The open ad stays away while a fingerprint unlock can run over the vault. */
    @Override
    public boolean shouldSkipOpenAd() {
        return isFingerprintEnable();
    }
}
