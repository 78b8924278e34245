// Stand-in for Google's User Messaging Platform (consent). Without the consent server an update or a
// form load fails (on the main thread, after the call returns) with an internet error, and the status
// stays UNKNOWN.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // Only onFailure is ever posted: onSuccess is never called, unlike UMP, which calls it
            // once the server answers.
            MAIN.post(() -> onFailure.onConsentInfoUpdateFailure(unreachable()));
        }

        @Override
        public int getConsentStatus() {
            return ConsentStatus.UNKNOWN;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        // Likewise onSuccess is never called, so no ConsentForm is ever handed out.
        MAIN.post(() -> onFailure.onConsentFormLoadFailure(unreachable()));
    }

    private static FormError unreachable() {
        return new FormError(FormError.ErrorCode.INTERNET_ERROR, "No consent server");
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
