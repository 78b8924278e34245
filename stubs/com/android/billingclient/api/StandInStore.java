// Part of the Play Billing stand-in (not a Play Billing class): the store behind BillingClient.
// - Product look-ups: like a store console where every product the app asks for is set up, each
//   subscription is listed with one offer, a 3-day free trial and then a yearly price (PRICE_*);
//   an in-app product gets the yearly price once.
// - Owned purchases: none. Only a test may set some, through setOwnedPurchasesForTest.
// - Purchase flow: it opens (OK) and never completes, so no purchase is ever reported.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class StandInStore {
    static final String PRICE_FORMATTED = "US$29.99";
    static final long PRICE_MICROS = 29_990_000L;
    static final String PRICE_CURRENCY = "USD";
    static final String TRIAL_PERIOD = "P3D";
    static final String YEAR_PERIOD = "P1Y";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile List<Purchase> owned = Collections.emptyList();

    private StandInStore() {
    }

    /** Gives the store purchases it owns; for tests only (the app itself never becomes paid). */
    @VisibleForTesting
    public static void setOwnedPurchasesForTest(List<Purchase> purchases) {
        owned = Collections.unmodifiableList(new ArrayList<>(purchases));
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    static List<ProductDetails> lookUp(List<QueryProductDetailsParams.Product> products) {
        List<ProductDetails> found = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (QueryProductDetailsParams.Product product : products) {
            if (product.productId == null || !seen.add(product.productType + "/" + product.productId)) {
                continue;
            }
            List<ProductDetails.PricingPhase> phases = new ArrayList<>();
            List<ProductDetails.SubscriptionOfferDetails> offers = null;
            if (BillingClient.ProductType.SUBS.equals(product.productType)) {
                phases.add(new ProductDetails.PricingPhase("Free", 0L, PRICE_CURRENCY, TRIAL_PERIOD));
                phases.add(new ProductDetails.PricingPhase(PRICE_FORMATTED, PRICE_MICROS, PRICE_CURRENCY, YEAR_PERIOD));
                offers = Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(
                        "trial", product.productId + ":trial", phases));
            }
            found.add(new ProductDetails(product.productId, product.productType, product.productId, offers));
        }
        return found;
    }

    static List<Purchase> ownedOfType(String productType) {
        // Owned purchases set by a test count as subscriptions
        return BillingClient.ProductType.SUBS.equals(productType) ? owned : Collections.emptyList();
    }

    static final class Client extends BillingClient {
        private final PurchasesUpdatedListener purchasesListener;
        private boolean connected;

        Client(PurchasesUpdatedListener listener) {
            this.purchasesListener = listener;
        }

        @Override
        public boolean isReady() {
            return connected;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            connected = true;
            MAIN.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
        }

        @Override
        public void endConnection() {
            connected = false;
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            if (!connected) {
                MAIN.post(() -> listener.onProductDetailsResponse(
                        result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), Collections.emptyList()));
                return;
            }
            List<ProductDetails> found = lookUp(params.products);
            MAIN.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            if (!connected) {
                MAIN.post(() -> listener.onQueryPurchasesResponse(
                        result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), Collections.emptyList()));
                return;
            }
            List<Purchase> purchases = ownedOfType(params.productType);
            MAIN.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!connected) {
                return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
            }
            if (params.productDetailsParamsList.isEmpty()) {
                return result(BillingResponseCode.DEVELOPER_ERROR, "No product to buy");
            }
            // The purchase screen is "open" and the user never finishes: purchasesListener is not called
            return result(BillingResponseCode.OK, "");
        }
    }
}
