package billing.callback;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

/**
 * Adds loaded purchase history and a separate history error to onError.
 */
public interface PurchaseHistoryCallback extends ErrorListener {
    void onHistoryLoaded(ArrayList<Purchase> purchases);
    void onHistoryError(String error);
}
