/*
 * Serves as the success listener of the consent-info update. It first marks the check as done.
 * Unless a form is available and the status is REQUIRED, it then ends the check by clearing the
 * helper. In that case it loads the form and keeps it on the helper instead. If loading the form
 * fails, ConsentFailCallback ends the check as a failure.
 */
package consent;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import gallery.photogallery.pictures.vault.album.utils.ConsentManager;

/** The consent information arrived: a required form is loaded and kept; otherwise the check ends. */
public final class ConsentInfoCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    private final ConsentHelper helper;
    private final Context context;

    public ConsentInfoCallback(ConsentHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentManager.consentChecked = true;
        ConsentInformation info = helper.consentInformation;
        // info is null when nothing stored it on the helper or clear has already run. Either way
        // the check ends here.
        if (info == null || !info.isConsentFormAvailable()
                || info.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
            helper.clear();
            return;
        }
        UserMessagingPlatform.loadConsentForm(context, form -> {
            helper.consentForm = form;
            // The flag is set once the form has loaded; this code only stores the form and does
            // not show it.
            ConsentManager.consentDialogShown = true;
        }, new ConsentFailCallback(context)::onConsentInfoUpdateFailure);
    }
}
