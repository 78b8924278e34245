/*
 * Callback contract reporting a billing result, or a purchase failure as text.
 */
package billing.callback;

import com.android.billingclient.api.BillingResult;

public interface BillingCallback {
    void onBillingResult(BillingResult result);
    void onPurchaseFailed(String error);
}
