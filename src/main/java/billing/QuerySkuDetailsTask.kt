/*
 * Asks the store for the details of a list of product ids of one type. BillingManager runs this
 * once its client is connected. The details, a failure message, or a failed connection all go to
 * the one callback.
 */
package billing

import android.content.Context
import callback.ProductDetailsCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams

/** Looks up the store details of [skuList], all of [productType]. */
class QuerySkuDetailsTask(
    private val billingManager: BillingManager,
    private val skuList: List<String>,
    private val productType: String,
    private val context: Context,
    private val callback: ProductDetailsCallback,
) : BillingManager.ServiceRequest(callback) {

    override fun run() {
        // Every id gets the same product type, so ids of different types need separate tasks.
        val products = skuList.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(productType)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billingManager.billingClient!!.queryProductDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                callback.onProductDetailsLoaded(details)
            } else {
                callback.onError(BillingManager.describe("queryProductDetails", result))
            }
        }
    }
}
