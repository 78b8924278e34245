/*
 * Shows the store's purchase sheet as a billing request. This task itself reports only a failed
 * launch; the purchase result comes later, through BillingManager.onPurchasesUpdated.
 */
package billing

import android.app.Activity
import android.content.Context
import billing.callback.PurchaseCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams

/**
 * Opens the store's purchase flow for [productDetailsParamsList] over [activity]. The purchase itself
 * is reported later, through BillingManager.purchaseCallback.
 */
class StartBillingTask(
    private val billingManager: BillingManager,
    private val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams>,
    private val appInstanceId: String?,
    private val context: Context,
    private val adId: String?,
    private val activity: Activity,
    private val callback: PurchaseCallback,
) : BillingManager.ServiceRequest(callback) {

    override fun run() {
        val builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
        if (!appInstanceId.isNullOrEmpty()) builder.setObfuscatedAccountId(appInstanceId)
        if (!adId.isNullOrEmpty()) builder.setObfuscatedProfileId(adId)
        val result = billingManager.billingClient!!.launchBillingFlow(activity, builder.build())
        // A launch that returns any code other than OK goes to the callback's onError; an OK
        // launch reports nothing here.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            callback.onError(BillingManager.describe("launchBillingFlow", result))
        }
    }
}
