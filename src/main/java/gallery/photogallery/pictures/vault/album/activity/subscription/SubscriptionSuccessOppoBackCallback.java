/*
 * Back-invoked callback whose handler only reads the SubscriptionSuccessForOppoActivity companion
 * reference, so a back gesture it receives leads to no other action.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription;

import android.window.OnBackInvokedCallback;

public final class SubscriptionSuccessOppoBackCallback implements OnBackInvokedCallback {
    // Consumes the back gesture without navigating away.
    public final void onBackInvoked() {
        SubscriptionSuccessForOppoActivity.Companion companion = SubscriptionSuccessForOppoActivity.Companion;
    }
}
