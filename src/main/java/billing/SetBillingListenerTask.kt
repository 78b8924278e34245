package billing

import billing.callback.PurchaseCallback

/** Points the running purchase flow's result at [callback] (a paywall that was recreated). */
class SetBillingListenerTask(
    private val billingManager: BillingManager,
    private val callback: PurchaseCallback,
) : BillingManager.ServiceRequest(callback) {

    override fun run() {
        billingManager.purchaseCallback = callback
    }
}
