package billing.callback;

import com.android.billingclient.api.Purchase;

/**
 * Receives the active purchase found in the history, or a history error; onError is one too.
 */
public interface PurchaseHistoryCallback extends ErrorListener {
    void onHistoryFound(Purchase purchase);
    void onHistoryError(String error);

    @Override
    default void onError(String error) {
        onHistoryError(error);
    }
}
