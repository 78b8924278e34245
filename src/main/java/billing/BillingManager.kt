/*
 * Wraps the one Play Billing client, which callers reach through getInstance. init builds the
 * client once, with this object as its purchase listener. executeServiceRequest runs a request at
 * once when the client is ready, or after a successful connection otherwise. The requests here,
 * queryPurchases included, are ServiceRequests, so a failed setup reaches their error listener.
 * Purchase results come in through onPurchasesUpdated and go to whatever purchaseCallback is set
 * at that moment.
 */
package billing

import android.content.Context
import billing.callback.ErrorListener
import billing.callback.PurchaseCallback
import billing.callback.PurchaseHistoryCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

/**
 * The one Play Billing client of the app. Requests run once the client is connected; purchases
 * reported by the store go to [purchaseCallback].
 */
class BillingManager private constructor() : PurchasesUpdatedListener {

    /**
     * Null until init runs; the requests here dereference it with !!, so init, or
     * executeServiceRequest, which calls it, has to come first.
     */
    var billingClient: BillingClient? = null

    /** Who hears the result of the running purchase flow. */
    @Volatile
    var purchaseCallback: PurchaseCallback? = null

    /** A request that needs a connected client; [errorListener] hears when it can't run. */
    abstract class ServiceRequest(val errorListener: ErrorListener) : Runnable

    /**
     * Only the first call builds the client; later calls keep it, even with another context. Using
     * the application context keeps the singleton from holding on to an activity.
     */
    fun init(context: Context) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context.applicationContext)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        }
    }

    /**
     * The request runs at most once: right away if the client is ready, otherwise inside the setup
     * callback when the result is OK. On a failed setup only a ServiceRequest hears about it; a
     * plain Runnable is dropped without notice.
     */
    fun executeServiceRequest(context: Context, request: Runnable) {
        init(context)
        val client = billingClient!!
        if (client.isReady) {
            request.run()
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    request.run()
                } else {
                    (request as? ServiceRequest)?.errorListener?.onError(describe("billing setup", result))
                }
            }

            // A lost connection is not retried here; the next executeServiceRequest finds the
            // client not ready and starts a new connection.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /** Reports an active subscription through [callback], or [PurchaseHistoryCallback.onHistoryError] when there is none. */
    fun queryPurchases(context: Context, callback: PurchaseHistoryCallback) {
        // The callback also serves as the request's error listener, so a failed connection reaches
        // its onError rather than onHistoryError.
        executeServiceRequest(context, object : ServiceRequest(callback) {
            override fun run() {
                val params = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
                // Only subscriptions are queried, and the first one in PURCHASED state is the one
                // used, so pending purchases are passed over.
                billingClient!!.queryPurchasesAsync(params) { result, purchases ->
                    val active = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    when {
                        // The failed query is checked first, so an error is never read as having
                        // no subscription; both cases end in onHistoryError, with different
                        // messages.
                        result.responseCode != BillingClient.BillingResponseCode.OK ->
                            callback.onHistoryError(describe("queryPurchases", result))
                        active != null -> callback.onHistoryFound(active)
                        else -> callback.onHistoryError("no active subscription")
                    }
                }
            }
        })
    }

    /**
     * Success needs an OK code and at least one purchase. An OK with a null or empty list, or any
     * other code, goes to onQueryError. When no callback is set, the report is dropped.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val callback = purchaseCallback ?: return
        if (result.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            callback.onPurchasesLoaded(purchases)
        } else {
            callback.onQueryError(describe("purchase", result))
        }
    }

    companion object {
        @Volatile
        private var instance: BillingManager? = null

        @JvmStatic
        fun getInstance(): BillingManager =
            instance ?: synchronized(BillingManager::class.java) {
                // The second check inside the lock keeps two threads that both saw null from
                // building two managers.
                instance ?: BillingManager().also { instance = it }
            }

        /** Makes sure the client exists before [caller] uses it. */
        @JvmStatic
        fun ensureInitialized(context: Context, caller: String) {
            // This only builds the client; it does not connect it.
            getInstance().init(context)
        }

        /**
         * For example, "purchase" with the debug message "busy" and code 2 gives "purchase failed:
         * busy (code:2)".
         */
        fun describe(what: String, result: BillingResult): String =
            "$what failed: ${result.debugMessage} (code:${result.responseCode})"
    }
}
