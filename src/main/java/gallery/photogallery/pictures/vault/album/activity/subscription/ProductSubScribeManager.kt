/*
 * Connects the app's subscription screens to Google Play Billing through the shared
 * BillingManager. Product details are fetched, turned into SubscriptionProductBean entries and
 * published on skuListFlow. A purchase runs a chain of network, Play services and
 * existing-subscription checks before the billing flow starts. The store's answer is mirrored into
 * PreferenceStore and CacheConfig.subscribedFlow by setSubscribed. Each callback-based billing
 * call is wrapped in suspendCancellableCoroutine so callers simply suspend, and every request sent
 * through executeServiceRequest is preceded by BillingManager.ensureInitialized inside a lock on
 * the shared manager.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import billing.BillingManager
import billing.QuerySkuDetailsTask
import billing.SetBillingListenerTask
import billing.StartBillingTask
import callback.ProductDetailsCallback
import billing.callback.PurchaseCallback
import billing.callback.PurchaseHistoryCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.NetworkAvailable
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.analytics.FirebaseAnalytics
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.bean.SubscriptionProductBean
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.logging.Logger2
import prefs.PreferenceStore
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object ProductSubScribeManager {

    val TAG = CommonHelper.decodeString("", "")

    /**
     * Starts from CacheConfig.defaultSkuList() so collectors have entries before any store query
     * finishes; querySkuList later replaces the whole list at once.
     */
    private val mutableSkuList = MutableStateFlow(CacheConfig.defaultSkuList())

    val skuListFlow = mutableSkuList.asStateFlow()

    /**
     * The query and the bean conversion run on the IO dispatcher, and the result is assigned
     * afterwards. Because querySkuDetails turns a billing error into an empty list, a failed query
     * sets the flow to an empty list, replacing the defaults rather than keeping them.
     */
    suspend fun querySkuList(context: Context) {
        val skuList = withContext(Dispatchers.IO) {
            toSubscriptionBeans(
                context,
                querySkuDetails(
                    context, BillingClient.ProductType.SUBS, listOf(
                        CommonHelper.decodeString("", ""),
                    )
                )
            )
        }
        mutableSkuList.value = skuList
    }

    /**
     * The first purchase query's callbacks do nothing with the result here. The coroutine that
     * follows runs in a fresh Main scope with a SupervisorJob, tied to no lifecycle.
     */
    fun initSubscription(app: MyApp) {
        if (isGooglePlayServicesAvailable(app)) {
            val billingManager = BillingManager.getInstance()
            billingManager.queryPurchases(app, object : PurchaseHistoryCallback {
                override fun onHistoryFound(purchase: Purchase) {
                }

                override fun onHistoryError(errorMessage: String) {
                }
            })
        }
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            // Any exception from the status query counts as not subscribed. Only a true answer is
            // written, so a false answer here never clears a stored subscribed state;
            // queryProStatus is the path that can clear it.
            val subscribe = try {
                querySubscribeStatus(app, false)
            } catch (e: Exception) {
                false
            }
            Logger2.debugTag(TAG, "subscribe $subscribe")
            if (subscribe) {
                setSubscribed(true)
            }
        }
    }

    /**
     * Returns the purchase (or null), or an error code string when the purchase cannot be made.
     */
    suspend fun purchase(activity: Activity, subscriptionBean: SubscriptionProductBean?): Any? {
        // Checks run in a fixed order and each returns a code string: "12" for no network, "3" for
        // no Play services, "7" for already subscribed, and "3" for a missing bean or product
        // detail. Any exception becomes its message, or "4" if the message is null. For example,
        // an Exception("") from a billing callback yields "", not "4".
        return try {
            if (!NetworkAvailable.isNetworkAvailable()) {
                Logger2.debugTag(TAG, "Network error")
                return "12"
            }

            if (!isGooglePlayServicesAvailable(activity)) {
                Logger2.debugTag(TAG, "Google Service is not available")
                return "3"
            }

            // The store is asked again right before billing so that an existing subscriber is
            // marked subscribed and gets "7" instead of starting a second purchase.
            val hasSubscribe = querySubscribeStatus(activity, false)
            Logger2.debugTag(TAG, "hasSubscribe is $hasSubscribe")
            if (hasSubscribe) {
                setSubscribed(true)
                return "7"
            }
            Logger2.debugTag(TAG, "start purchase")

            if (subscriptionBean == null) {
                Logger2.debugTag(TAG, "subscriptionBean is null")
                return "3"
            }

            if (subscriptionBean.productDetail == null) {
                Logger2.debugTag(TAG, "productDetail is null")
                return "3"
            }

            // Suspends until the Firebase app-instance-id task completes. Its result and the
            // advertising id are both handed to StartBillingTask.
            val instanceId: String? = suspendCancellableCoroutine { cont ->
                FirebaseAnalytics.getInstance(activity).appInstanceId
                    .addOnCompleteListener { task ->
                        cont.resume(task.result)
                    }
            }
            val adId = getAdId(activity)

            Logger2.debugTag(TAG, "startBilling: $instanceId $adId")
            val purchase = launchBillingFlow(
                activity,
                subscriptionBean.productDetail!!,
                subscriptionBean.offerToken,
                instanceId,
                adId
            )

            // Saves result code 1 for a purchase whose plan has a free trial and 2 for a paid one.
            // Code 0 is saved when the flow yields no purchase, which includes a loaded but empty
            // purchase list.
            if (purchase != null) {
                if (subscriptionBean.hasFreeTrial) {
                    saveResultCode(1)
                } else {
                    saveResultCode(2)
                }
            } else {
                saveResultCode(0)
            }
            purchase
        } catch (e: Exception) {
            e.message ?: "4"
        }
    }

    /**
     * Re-attaches a purchase listener through SetBillingListenerTask and saves the result code the
     * same way purchase does. A null bean counts as no free trial, so a received purchase saves 2.
     */
    suspend fun resetListener(activity: Activity, subscriptionBean: SubscriptionProductBean?): Any? {
        return try {
            val purchase = resetBillingListener(activity)
            val resultCode = if (subscriptionBean?.hasFreeTrial == true) 1 else 2
            if (purchase != null) {
                saveResultCode(resultCode)
            } else {
                saveResultCode(0)
            }
            purchase
        } catch (e: Exception) {
            e.message ?: "4"
        }
    }

    /** Premium badges show while the paywall is on. */
    fun shouldShowPro(context: Context): Boolean = isSubscriptionEnabled(context)

    fun isSubscriptionEnabled(context: Context): Boolean = CacheConfig.isSubscriptionEnabled()

    fun isPurchased(context: Context): Boolean = SubscriptionManager.isSubscribed()

    /** Asks the store again and makes the premium state follow its answer (a lapsed subscription ends it). */
    suspend fun queryProStatus(context: Context, reportSubscription: Boolean): Boolean {
        // Unlike initSubscription, a false answer is written too, so a lapsed or unreadable
        // subscription switches premium off.
        val subscribed = querySubscribeStatus(context, reportSubscription)
        setSubscribed(subscribed)
        return subscribed
    }

    /** The trial state the IAP server reported: -1 unknown, 0 none, 1 in the free trial, 2 paid. */
    fun saveFreeTrialDays(state: Int) {
        // Stores the given state int as it is, under the preference key that isInTrial reads.
        PreferenceStore.put(state, CommonHelper.decodeString("", ""))
    }

    /**
     * If nothing was ever saved, the value defaults to -1, and only state 1 counts as being in the
     * trial.
     */
    fun isInTrial(): Boolean = PreferenceStore.getInt(-1, CommonHelper.decodeString("", "")) == 1

    fun saveResultCode(code: Int) {
        // Written as 0, 1 or 2 by purchase and resetListener.
        PreferenceStore.put(code, CommonHelper.decodeString("", ""))
    }

    private suspend fun resetBillingListener(activity: Activity): Purchase? {
        // The flag is shared by the success and query-error callbacks so that only the first of
        // them resumes the coroutine; anything arriving later is only logged.
        return suspendCancellableCoroutine { listener ->
            val purchased = AtomicBoolean(false)
            val billingManager = BillingManager.getInstance()
            val callback = object : PurchaseCallback {

                override fun onQueryError(message: String) {
                    Logger2.errorTag(TAG, "resetListener purchase error $message")
                    if (purchased.compareAndSet(false, true)) {
                        val errorCode = extractErrorCode(message)
                        listener.resumeWithException(Exception(errorCode))
                    } else {
                        Logger2.debugTag(TAG, CommonHelper.decodeString("", ""))
                    }
                }

                override fun onPurchasesLoaded(purchases: List<Purchase>?) {
                    val purchase = purchases?.firstOrNull()
                    logPurchase(purchase)
                    // setSubscribed runs before the guard, so even a late duplicate purchase
                    // callback still marks the user subscribed.
                    setSubscribed(true)
                    if (purchased.compareAndSet(false, true)) {
                        listener.resume(purchase)
                    } else {
                        Logger2.debugTag(TAG, CommonHelper.decodeString("", ""))
                    }
                }

                override fun onError(message: String) {
                    val errorCode = extractErrorCode(message)
                    Logger2.errorTag(TAG, "resetListener purchase init error $message errorCode:$errorCode")
                    listener.resumeWithException(Exception(errorCode))
                }
            }
            // Locking the shared manager keeps initialization and request submission from
            // concurrent callers from interleaving.
            synchronized(billingManager) {
                val applicationContext = activity.applicationContext
                BillingManager.ensureInitialized(applicationContext, "setBillingListener")
                billingManager.executeServiceRequest(
                    applicationContext,
                    SetBillingListenerTask(billingManager, callback)
                )
            }
        }
    }

    private suspend fun launchBillingFlow(
        activity: Activity?,
        productDetail: ProductDetails,
        offerToken: String?,
        appInstanceId: String?,
        aaid: String?,
    ): Purchase? {
        return suspendCancellableCoroutine { listener ->
            val purchased = AtomicBoolean(false)
            Logger2.debugTag(TAG, "start billing")
            // A null activity fails at once with code "4", which purchase returns as its result
            // string.
            if (activity == null) {
                Logger2.errorTag(TAG, "context is null")
                listener.resumeWithException(Exception("4"))
                return@suspendCancellableCoroutine
            }

            val productDetailsParams: BillingFlowParams.ProductDetailsParams =
                buildProductDetailsParams(productDetail, offerToken)

            Logger2.errorTag(TAG, "purchase detail ${productDetail}")
            // The billing flow is built from a list holding exactly one product.
            val productDetailsParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
            productDetailsParamsList.add(productDetailsParams)
            val billingManager = BillingManager.getInstance()
            val callback = object : PurchaseCallback {
                override fun onQueryError(message: String) {
                    Logger2.errorTag(TAG, "purchase error $message")
                    if (purchased.compareAndSet(false, true)) {
                        val errorCode = extractErrorCode(message)
                        listener.resumeWithException(Exception(errorCode))
                    } else {
                        Logger2.debugTag(
                            TAG,
                            CommonHelper.decodeString("", "")
                        )
                    }
                }

                override fun onPurchasesLoaded(purchases: List<Purchase>?) {
                    val purchase = purchases?.firstOrNull()
                    logPurchase(purchase)
                    setSubscribed(true)
                    if (purchased.compareAndSet(false, true)) {
                        listener.resume(purchase)
                    } else {
                        Logger2.debugTag(TAG, CommonHelper.decodeString("", ""))
                    }
                }

                override fun onError(message: String) {
                    val errorCode = extractErrorCode(message)
                    Logger2.errorTag(TAG, "purchase init error $message errorCode:$errorCode")
                    listener.resumeWithException(Exception(errorCode))
                }
            }
            synchronized(billingManager) {
                val applicationContext = activity.applicationContext
                BillingManager.ensureInitialized(applicationContext, "startBilling")
                // The callback is both stored on the manager and passed to the task.
                billingManager.purchaseCallback = callback
                billingManager.executeServiceRequest(
                    applicationContext,
                    StartBillingTask(
                        billingManager,
                        productDetailsParamsList,
                        appInstanceId,
                        applicationContext,
                        aaid,
                        activity,
                        callback
                    )
                )
            }
            // Cancellation sets the guard flag, so success or query-error callbacks that arrive
            // after the caller has gone do not resume the cancelled continuation.
            listener.invokeOnCancellation {
                purchased.set(true)
                Logger2.debugTag(TAG, CommonHelper.decodeString("", ""))
            }
        }
    }

    /**
     * Resolves true when the purchase query reports a purchase through onHistoryFound. It resolves
     * false on a query error, or at once when Play services is unavailable, without touching
     * BillingManager.
     */
    suspend fun querySubscribeStatus(
        context: Context,
        reportSubscription: Boolean,
    ): Boolean {
        return suspendCancellableCoroutine {
            Logger2.debugTag(TAG, "start query subscribe status")
            if (!isGooglePlayServicesAvailable(context)) {
                it.resume(false)
                return@suspendCancellableCoroutine
            }
            val billingManager = BillingManager.getInstance()
            billingManager.queryPurchases(context, object : PurchaseHistoryCallback {
                override fun onHistoryFound(purchase: Purchase) {
                    it.resume(true)
                }

                override fun onHistoryError(errorMessage: String) {
                    it.resume(false)
                }
            })
        }
    }

    fun logPurchase(purchase: Purchase?) {
        // Both values become null when the purchase is null or has no products; the log line still
        // prints.
        val orderId = purchase?.orderId
        val sku = purchase?.products?.firstOrNull()
        Logger2.infoTag(
            TAG,
            "Subscription Log: orderId=" + orderId + " productId=" + sku
        )
    }

    /**
     * Writes both the stored preference and the in-memory flow so that the persisted and observed
     * premium states agree.
     */
    fun setSubscribed(content: Boolean) {
        PreferenceStore.put(content, CommonHelper.decodeString("", ""))
        CacheConfig.subscribedFlow.value = content
    }

    /**
     * Builds one bean per product, in input order. The title is set only for the two product ids
     * matched below, and only the first subscription offer is used for the offer token, trial and
     * price.
     */
    fun toSubscriptionBeans(context: Context, productDetailList: List<ProductDetails>): ArrayList<SubscriptionProductBean> {
        val subscriptionBeans = ArrayList<SubscriptionProductBean>(productDetailList.size)
        productDetailList.forEach {
            val subscriptionBean = SubscriptionProductBean()
            subscriptionBean.productId = it.productId
            subscriptionBean.productType = it.productType
            subscriptionBean.productDetail = it
            when (it.productId) {
                CommonHelper.decodeString("", "") -> {
                    subscriptionBean.title = context.resources.getString(R.string.goodnight_plan)
                }

                CommonHelper.decodeString("", "") -> {
                    subscriptionBean.title = context.resources.getString(R.string.unlimited_plan)
                }
            }

            subscriptionBean.offerToken = it.subscriptionOfferDetails?.firstOrNull()?.offerToken
            // A product with no subscription offers gets an empty phase list, so it has no trial
            // and no description.
            val pricingPhases = it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList ?: emptyList()
            // a phase with a zero price is the free trial
            val phaseFreeTrial = pricingPhases.firstOrNull { it.priceAmountMicros == 0L }
            subscriptionBean.hasFreeTrial = phaseFreeTrial != null
            // number of free trial days for the trial billing period
            val freeDay = when (phaseFreeTrial?.billingPeriod ?: "") {
                CommonHelper.decodeString("", "") -> 3
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "") -> 7
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "") -> 14
                CommonHelper.decodeString("", "") -> 30
                CommonHelper.decodeString("", "") -> 365

                else -> {
                    0
                }
            }

            // The first non-zero phase is the price shown. If every phase is free, desc stays
            // unset.
            val pricePhase = pricingPhases.firstOrNull { it.priceAmountMicros > 0L }
            if (pricePhase != null) {
                val price = pricePhase.formattedPrice
                when (it.productId) {
                    CommonHelper.decodeString("", "") -> {
                        // The trial text is formatted with the day count first and the price
                        // second, so the string resource must take its arguments in that order.
                        val desc = if (subscriptionBean.hasFreeTrial) {
                            CompatUtil.getString(R.string.free_trial_not_selected).format(freeDay, price)
                        } else {
                            CompatUtil.getString(R.string.subscription_without_free_trial).format(price)
                        }
                        subscriptionBean.desc = desc
                    }

                    CommonHelper.decodeString("", "") -> {
                        val desc = CompatUtil.getString(R.string.unlimited_plan_desc).format(price)
                        subscriptionBean.desc = desc
                    }
                }
            }
            subscriptionBeans += subscriptionBean
        }

        return subscriptionBeans
    }

    private fun buildProductDetailsParams(
        productDetail: ProductDetails,
        offerToken: String?
    ): BillingFlowParams.ProductDetailsParams {
        // A null or empty token builds params without an offer, so the store picks the product's
        // base plan; the non-null assertion below is reached only when the token is non-empty.
        val productDetailsParamsList = if (TextUtils.isEmpty(offerToken)) {
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetail)
                .build()
        } else {
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetail)
                .setOfferToken(offerToken!!)
                .build()
        }
        return productDetailsParamsList
    }

    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        // Get the result code from Google Play services
        val resultCode = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context)
        // Any result other than SUCCESS counts as unavailable, including states such as an update
        // being required.
        return if (resultCode == ConnectionResult.SUCCESS) {
            true // Google Play services is available
        } else {
            false // Google Play services is not available
        }
    }

    private suspend fun querySkuDetails(
        context: Context,
        productType: String,
        skuList: List<String>,
    ): List<ProductDetails> {
        // A billing error resolves to an empty list, so callers never see an exception from this
        // query.
        return suspendCancellableCoroutine { listener ->
            Logger2.debugTag(TAG, CommonHelper.decodeString("", ""))
            val billingManager = BillingManager.getInstance()
            val callback = object : ProductDetailsCallback {
                override fun onProductDetailsLoaded(productDetailsList: List<ProductDetails>) {
                    listener.resume(productDetailsList)
                }

                override fun onError(message: String) {
                    listener.resume(emptyList())
                }
            }
            synchronized(billingManager) {
                val applicationContext = context.applicationContext
                BillingManager.ensureInitialized(applicationContext, "querySkuDetails")
                billingManager.executeServiceRequest(
                    applicationContext,
                    QuerySkuDetailsTask(billingManager, skuList, productType, applicationContext, callback)
                )
            }
        }
    }

    suspend fun reportSubscriptionInfo(context: Context, purchase: Purchase) {
        logPurchase(purchase)
        // A purchase with no product ids returns without reporting anything to the IAP server.
        val sku = purchase.products.firstOrNull() ?: return
        IapServerLogUtil.querySubscriptionInfo(purchase, sku, context, 1)
    }

    /**
     * Runs on the IO dispatcher because fetching the advertising id info blocks. The class is
     * reached by reflection, so any failure, including the class being absent, gives null. A user
     * with limited ad tracking also gets null instead of the id.
     */
    private suspend fun getAdId(context: Context?): String? = withContext(Dispatchers.IO) {
        if (context == null) return@withContext null
        try {
            val clazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
            val methodByInfo = clazz.getMethod(
                "getAdvertisingIdInfo",
                Context::class.java
            ) ?: return@withContext null
            methodByInfo.setAccessible(true)
            val invoke = methodByInfo.invoke(null, context) ?: return@withContext null

            val methodAaid = invoke.javaClass.getMethod("getId")
            methodAaid.setAccessible(true)
            val aaid = methodAaid.invoke(invoke) as String

            val methodLAT = invoke.javaClass.getMethod("isLimitAdTrackingEnabled")
            methodLAT.setAccessible(true)
            val lat = methodLAT.invoke(invoke) as Boolean

            if (lat) null else aaid
        } catch (e: Exception) {
            null
        }
    }

    fun extractErrorCode(message: String?): String {
        // A null or empty message gives "", and so does a message the pattern does not match;
        // otherwise the result is the first capture group of the first match.
        if (TextUtils.isEmpty(message)) {
            return ""
        }
        val regex = Pattern.compile(CommonHelper.decodeString("", ""))
        val matcher = regex.matcher(message!!)
        var errorCode = ""
        if (matcher.find()) {
            errorCode = matcher.group(1) // 获取第一个捕获组的内容
        }
        return errorCode
    }

    /**
     * Returns false whenever the subscription is disabled. When it is enabled, a new install whose
     * parsed version is at least 1340 returns true at once. Any other install returns false only
     * if no int was stored (-1) and the stored string is empty.
     */
    fun checkPlanNotShown(context: Context): Boolean {
        var versionCode = 0
        try {
            val versionName = FeedbackUtils.getVersionName(context)
            // The version name with a fixed substring removed is parsed as an int. A parse failure
            // leaves 0, which is below 1340 and so takes the saved-value check.
            versionCode = versionName.replace(CommonHelper.decodeString("", ""), "").toInt()
        } catch (e: Exception) {
            // versionCode stays 0 when the version name cannot be parsed
        }
        if (CacheConfig.isSubscriptionEnabled()) {
            if (!MyApp.isNewInstall || versionCode < 1340) {
                val savedValue = PreferenceStore.getInt(-1, CommonHelper.decodeString("", ""))
                // A saved int other than -1 always has a non-empty text form, so only the default
                // -1 falls back to the stored string. For example, a saved 5 becomes "5" and the
                // method returns true.
                if (TextUtils.isEmpty(
                        if (savedValue != -1) savedValue.toString()
                        else PreferenceStore.getString(CommonHelper.decodeString("", ""))
                    )
                ) {
                    return false
                }
            }
            return true
        }
        return false
    }

}
