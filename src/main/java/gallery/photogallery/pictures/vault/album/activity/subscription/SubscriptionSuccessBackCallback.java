/*
 * Back-invoked callback whose handler only reads the SubscriptionSuccessActivity companion
 * reference, so a back gesture it receives triggers nothing else.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription;

import android.window.OnBackInvokedCallback;

public final class SubscriptionSuccessBackCallback implements OnBackInvokedCallback {
    // Consumes the back gesture without navigating away.
    public final void onBackInvoked() {
        SubscriptionSuccessActivity.Companion companion = SubscriptionSuccessActivity.Companion;
    }
}
