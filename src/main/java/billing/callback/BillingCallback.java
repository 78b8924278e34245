package billing.callback;

import app.billing.BillingResult;

/**
 * Receives either a BillingResult or a purchase failure message.
 */
public interface BillingCallback {
    void onBillingResult(BillingResult result);
    void onPurchaseFailed(String error);
}
