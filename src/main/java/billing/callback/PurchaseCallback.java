/*
 * Receives loaded purchases, a query error, or a general error through onError.
 */
package billing.callback;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseCallback extends ErrorListener {
    void onPurchasesLoaded(List<Purchase> purchases);
    void onQueryError(String error);
}
