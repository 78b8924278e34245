/*
 * Registers a caller-supplied back callback on an OnBackInvokedDispatcher at default priority.
 */
package app.dispatch9;

import android.window.OnBackInvokedDispatcher;

import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionSuccessOppoBackCallback;

public final class BackCallbackHelper {

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, SubscriptionSuccessOppoBackCallback callbackOppo) {
        // Default priority ranks below overlay priority, so callbacks registered at overlay
        // priority on this dispatcher are invoked first.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callbackOppo);
    }
}
