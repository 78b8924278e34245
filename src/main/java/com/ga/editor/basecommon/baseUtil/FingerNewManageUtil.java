/*
 * Decides whether fingerprint unlock can be offered and builds the FingerprintHelper the check
 * needs. createFingerManager sets the context and callback before init and swallows init failures,
 * so the helper it returns may not be initialized.
 */
package com.ga.editor.basecommon.baseUtil;

import dispatch.ClickListener;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import compat.ColorResolver;

import fingerprint.FingerprintHelper;

public class FingerNewManageUtil {
    /**
     * All conditions must hold, in order: permission granted, usable hardware, at least one
     * enrolled fingerprint from any of the three sources, and finally a secure keyguard.
     */
    public static boolean isFingerprintAvailable(Context context, FingerprintHelper manager) {
        KeyguardManager keyguardManager;
        keyguardManager = (KeyguardManager) context.getApplicationContext().getSystemService("keyguard");
        if (ColorResolver.checkSelfPermission(context, "android.permission.USE_FINGERPRINT") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (!canUseFingerprint(manager)) {
            return false;
        }
        if (manager.hasEnrolledFingerprints() || manager.hasVendorEnrolledFingerprints() || (manager.enrolledFingerprintIds != null && manager.enrolledFingerprintIds.length > 0)) {
            return keyguardManager.isKeyguardSecure();
        }
        return false;
    }
    public static FingerprintHelper createFingerManager(Context context) {
        FingerprintHelper manager = new FingerprintHelper();
        manager.context = context;
        ClickListener listener = new ClickListener(27);
        manager.callback = listener;
        try {
            manager.init();
        } catch (Throwable th) {

        }
        return manager;
    }
    /**
     * Any one of the three hardware checks suffices; a throwable from a check counts as
     * unavailable.
     */
    public static boolean canUseFingerprint(FingerprintHelper manager) {
        boolean result = false;
        try {
            if (manager.isHardwareDetected() || manager.isVendorHardwareDetected() || FingerprintHelper.isSystemFingerprintSupported()) {
                result = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
