/*
 * Starts a consent request through the User Messaging Platform at splash time, and reports whether
 * the current consent status matches an expected status name. initConsent clears both static flags
 * and installs resetCallback on the shared ConsentHelper singleton. It then asks
 * ConsentInformation for an update, passing callback objects that receive the helper and the
 * application context. Any throwable during that setup is reported, and the helper is torn down
 * through the same reset callback. hasConsent reads the status straight from the platform, turns
 * it into a name with ConsentHelper.statusName, logs it, and compares the name with a decoded
 * constant.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import consent.ConsentFailCallback;
import consent.ConsentHelper;
import consent.ConsentInfoCallback;
import app.util4.AppUtils;
import app.dispatch.ActionDispatcher;
import app.logging.Logger2;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity;

public final class ConsentManager {
    public static boolean consentDialogShown;
    public static boolean consentChecked;
    public static final ResetCallback resetCallback = new ResetCallback();
    public static ActionDispatcher consentDialog;

    /**
     * Clears the helper's consent information, form and callback, then drops the static singleton
     * so no stale consent state is kept. It also lowers consentDialogShown.
     */
    private static final class ResetCallback {
        public final void reset() {
            ConsentHelper helper = ConsentHelper.getInstance();
            helper.consentInformation = null;
            helper.consentForm = null;
            helper.callback = null;
            ConsentHelper.instance = null;
            consentDialogShown = false;
        }
    }

    public static void initConsent(SplashActivity activity) {
        consentDialogShown = false;
        consentChecked = false;
        ConsentHelper helper = ConsentHelper.getInstance();
        ResetCallback callback = resetCallback;
        Context context = activity.getApplicationContext();
        // The hook is installed before the request is made. The catch block below also calls this
        // same object directly.
        helper.callback = callback;
        try {
            AppUtils.getInstance().getClass();
            AppUtils.logBreadcrumb("ConsentManager init...");
            ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
            // Requests are built with the under-age-of-consent tag off.
            ConsentRequestParameters params = builder.setTagForUnderAgeOfConsent(false).build();
            helper.consentInformation = UserMessagingPlatform.getConsentInformation(context);
            ConsentInformation info = helper.consentInformation;
            ConsentInfoCallback infoCb = new ConsentInfoCallback(helper, context);
            ConsentFailCallback failCb = new ConsentFailCallback(context);
            // The outcome arrives asynchronously through infoCb or failCb, so initConsent returns
            // before either runs.
            info.requestConsentInfoUpdate(activity, params, infoCb, failCb);
        } catch (Throwable t) {
            AppUtils.getInstance().getClass();
            AppUtils.reportError(t);
            t.getMessage();
            // Tearing down here also discards the consentInformation that may already have been
            // assigned above, so a failed setup leaves no partial helper state.
            callback.reset();
        }
    }

    public static boolean hasConsent(Activity activity) {
        ConsentHelper.getInstance();
        int status;
        try {
            ConsentInformation info = UserMessagingPlatform.getConsentInformation(activity);
            // A null ConsentInformation or any thrown error is treated as status 0, the platform's
            // unknown status, which statusName then names like any other value.
            status = info != null ? info.getConsentStatus() : 0;
        } catch (Throwable t) {
            t.printStackTrace();
            status = 0;
        }
        String desc = ConsentHelper.statusName(status);
        String tag = CommonHelper.decodeString("", "");
        String msg = CommonHelper.decodeString("", "").concat(desc);
        Logger2.debugTag(tag, msg);
        String expected = CommonHelper.decodeString("", "");
        // Returns true only when the status name equals the decoded expected name exactly.
        return expected.equals(desc);
    }
}
