/*
 * Thin wrappers that send log messages and throwables to Crashlytics and swallow any Exception the
 * call throws, so reporting never fails in the caller.
 */
package com.ga.editor.basecommon.baseUtil.exception;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.logging.Logger;

public class FirebaseUtil {
    private static final Logger LOG = Logger.getLogger(FirebaseUtil.class.getName());

    public static void logMessage(String message) {
        try {
            FirebaseCrashlytics.getInstance().log(message);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards the throwable unchanged to recordException.
     */
    public static void recordException3(Throwable throwable) {
        recordException(throwable);
    }

    public static void recordException(Throwable throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Exception e) {
        }
    }
}
