/*
 * Serves as the failure listener of the consent-info update, and ConsentInfoCallback also passes
 * its method as the form-load failure handler. On failure it logs the error, marks the check as
 * done with no dialog and drops ConsentHelper's state.
 */
package consent;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.logging.Logger2;
import gallery.photogallery.pictures.vault.album.utils.ConsentManager;

/** The consent information or its form could not be had: the check ends with no dialog. */
public final class ConsentFailCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    private final Context context;

    public ConsentFailCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // The error may be null, so its message is read only when the error is present; otherwise
        // the log shows null.
        Logger2.debugTag("ConsentManager", "consent failed: " + (error == null ? null : error.getMessage()));
        ConsentManager.consentChecked = true;
        ConsentManager.consentDialogShown = false;
        // clear also nulls the singleton, so the next getInstance builds a fresh helper.
        ConsentHelper.getInstance().clear();
    }
}
