package callback;

import billing.callback.ErrorListener;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * Receives the store's details of the products asked for, or a failure message.
 */
public interface ProductDetailsCallback extends ErrorListener {
    void onProductDetailsLoaded(List<ProductDetails> productDetailsList);
}
