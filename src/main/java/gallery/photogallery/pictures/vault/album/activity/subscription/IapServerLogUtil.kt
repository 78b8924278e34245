/*
 * Reports Play Billing purchases to a remote server and reads subscription status back from it.
 * Both public flows follow one path: build a JSON payload, encrypt and URL-encode it in
 * encodeRequestData, wrap it in a form string with buildQueryString, post it through request, then
 * decrypt the reply with CryptoUtil. retrofitRequestData assembles the purchase payload from the
 * purchase, the first subscription offer's pricing phases, the Firebase app instance id, the
 * advertising id, device info and stored settings. querySubscriptionInfo reduces the server's
 * answer to one code passed to ProductSubScribeManager.saveFreeTrialDays.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import app.billing.CryptoUtil
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import app.util4.RemoteConfig
import common.ServiceLocator
import device.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import prefs.PreferenceStore
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object IapServerLogUtil {

    init {
        ServiceLocator.decode("", "")
        ServiceLocator.decode("", "")
    }

    /**
     * The data value is inserted as it is, so it must already be URL-encoded, as encodeRequestData
     * does. If the package lookup fails, the version field is left empty instead of failing the
     * call.
     */
    fun buildQueryString(context: Context, modeType: Int, data: String): String {
        val packageName = context.packageName
        var appVersion = ""
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersion = packageInfo.versionName ?: ""
        } catch (_: PackageManager.NameNotFoundException) {
        }

        return "modetype=$modeType&data=$data&pkg=$packageName&version=$appVersion"
    }

    /**
     * URL-encoding the ciphertext keeps reserved characters from splitting the form fields that
     * buildQueryString joins with '&' and '='. The charset name comes from ServiceLocator.decode.
     */
    fun encodeRequestData(context: Context, data: String): String {
        return URLEncoder.encode(CryptoUtil.encrypt(context, data), ServiceLocator.decode("", ""))
    }

    /**
     * Returns null when the purchase lists no product, the product has no subscription offer, the
     * phase list is empty, or every phase is free.
     */
    suspend fun retrofitRequestData(context: Context, data: String, purchase: Purchase, offerDetails: ProductDetails): String? {
        val src = purchase.products
        ServiceLocator.decode("", "")
        val goodsId = src.firstOrNull() ?: return null
        val offerDetails2 = offerDetails.subscriptionOfferDetails?.firstOrNull()
        // Example: phases [0, 4990000] give min 0 with that free phase's currency code as offerId,
        // and max 4990000. A lone free phase leaves max null, so the method returns null.
        val (offerId, offerPrice, realPrice) = if (offerDetails2 != null) {
            var offerId: String? = null
            var min : Long? = null
            var max : Long? = null
            // Lowest phase price and the last non-zero phase price
            offerDetails2.pricingPhases.pricingPhaseList.forEach {
                if (min == null || it.priceAmountMicros < min!!) {
                    min = it.priceAmountMicros
                    offerId = it.priceCurrencyCode
                }
                if (it.priceAmountMicros != 0L) {
                    max = it.priceAmountMicros
                }
            }
            Triple(offerId, min, max)
        } else {
            Triple<String?, Long?, Long?>(null, null, null)
        }
        if (offerId == null || offerPrice == null || realPrice == null) {
            return null
        }

        // Suspends until the Firebase task completes, and a failed task yields null. Putting null
        // into a JSONObject removes that key, so the field is then omitted.
        val supabaseServerId = suspendCoroutine<String?> { continuation ->
            FirebaseAnalytics.getInstance(context).appInstanceId.addOnCompleteListener { task ->
                continuation.resume(if (task.isSuccessful) task.result else null)
            }
        }
        val sendJson = JSONObject().apply {
            put(ServiceLocator.decode("", ""), purchase.packageName)
            put(ServiceLocator.decode("", ""), goodsId)
            put(ServiceLocator.decode("", ""), purchase.purchaseToken)
            // An empty orderId becomes null here, so the key is left out instead of being sent as
            // an empty string.
            put(ServiceLocator.decode("", ""), purchase.orderId.takeIf { !TextUtils.isEmpty(it) })
            put(ServiceLocator.decode("", ""), supabaseServerId)
            put(ServiceLocator.decode("", ""), realPrice)
            put(ServiceLocator.decode("", ""), offerId)
            // A zero lowest phase price means the offer contains a free phase, which sets this
            // flag to 1; otherwise it is 0.
            if (offerPrice == 0L) {
                put(ServiceLocator.decode("", ""), 1)
            } else {
                put(ServiceLocator.decode("", ""), 0)
            }
            put(ServiceLocator.decode("", ""), data)
            put(ServiceLocator.decode("", ""), RemoteConfig.getString(ServiceLocator.decode("", ""), ""))
            put(ServiceLocator.decode("", ""), getAdId(context))
            put(ServiceLocator.decode("", ""), RemoteConfig.getString(ServiceLocator.decode("", ""), ""))
            put(ServiceLocator.decode("", ""), DeviceUtils.getDeviceInfo(context))
            put(ServiceLocator.decode("", ""), PreferenceStore.getString(ServiceLocator.decode("", "")))
        }

        return sendJson.toString()
    }

    /** Posts [body] as a form to the IAP server at [url]; the reply body, or null when it isn't 200. */
    fun request(url: String, body: String): String? {
        // The call blocks on network I/O, so callers run it inside Dispatchers.IO.
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Each timeout is 10 seconds, so a stalled server fails the call instead of hanging
            // the coroutine.
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.doOutput = true
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Kotlin's toByteArray encodes the body as UTF-8.
            connection.outputStream.use { it.write(body.toByteArray()) }
            // On a non-200 reply, the finally block still disconnects before null is returned.
            if (connection.responseCode != 200) return null
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Runs on IO because AdvertisingIdClient blocks. Any exception, or a null id, leaves the empty
     * string, so the payload always gets a string value.
     */
    suspend fun getAdId(context: Context): String {
        var advertisingId = ""
        withContext(Dispatchers.IO) {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                advertisingId = adInfo.id ?: ""
            } catch (e: Exception) {
                e.toString()
            }
        }
        return advertisingId
    }

    //上传Iap消息
    suspend fun sendIapEvent(purchase: Purchase?, offerDetails: ProductDetails?, context: Context, purchaseEventName: String) {
        // Every failure is thrown inside one try and caught below, so this call never throws to
        // its caller. A null reply from request makes the !! throw, and the decrypted reply is
        // discarded.
        withContext(Dispatchers.IO) {
            try {
                val checkedPurchase = purchase ?: throw NullPointerException("purchase is null")
                val checkedOfferDetails = offerDetails ?: throw NullPointerException("offerDetails is null")
                val requestSendBody = retrofitRequestData(context, purchaseEventName, checkedPurchase, checkedOfferDetails)
                    ?: throw RuntimeException("retrofit request data some value error")
                val encodeRequestBody = encodeRequestData(context, requestSendBody)
                val queryBody = buildQueryString(context, 1, encodeRequestBody)
                val url = request(
                    ServiceLocator.decode("", ""), queryBody
                )
                CryptoUtil.decrypt(context, url!!)
                ServiceLocator.decode("", "")
            } catch (e: Throwable) {
                e.message
            }
        }
    }

    suspend fun querySubscriptionInfo(purchase: Purchase, productId: String, context: Context, modeType: Int) {
        // Any exception, including the NullPointerException from a non-200 reply, turns the
        // response into null, which the code below maps to -1.
        val response = withContext(Dispatchers.IO) {
            try {
                val transmitObj = JSONObject().apply {
                    put("packageName", purchase.packageName)
                    put("subscriptionId", productId)
                    put("token", purchase.purchaseToken)
                }
                val encodeRequestBody = encodeRequestData(context, transmitObj.toString())
                val queryBody = buildQueryString(context, modeType, encodeRequestBody)
                val url = request("https://pay.service.example/api/v4/user/subscription/info", queryBody)
                val result = CryptoUtil.decrypt(context, url!!)
                ServiceLocator.decode("", "")
                result
            } catch (e: Exception) {
                e.toString()
                null
            }
        }
        // The saved code is -1 for no reply, an unparsable reply, a code other than 200 or missing
        // data. Status 0 saves 0. Status 1 saves 1 when is_trial_period is 1 and 2 otherwise. Any
        // other status saves 2. Example: {"code":200,"data":{"status":1,"is_trial_period":1}}
        // saves 1.
        if (!response.isNullOrEmpty()) {
            try {
                val jsonObj = JSONObject(response)
                // The -1 default makes a reply without a code count as a failure.
                if (jsonObj.optInt("code", -1) == 200) {
                    val data = jsonObj.optJSONObject("data")
                    if (data == null) {
                        ProductSubScribeManager.saveFreeTrialDays(-1)
                        return
                    }
                    // A missing status defaults to 0, so it is treated like the status 0 case.
                    val status = data.optInt("status", 0)
                    when (status) {
                        0 -> {
                            ProductSubScribeManager.saveFreeTrialDays(0)
                        }
                        1 -> {
                            val trialPeriod = data.optInt("is_trial_period", 0)
                            if (trialPeriod == 1) {
                                ProductSubScribeManager.saveFreeTrialDays(1)
                            } else {
                                ProductSubScribeManager.saveFreeTrialDays(2)
                            }
                        }
                        else -> {
                            ProductSubScribeManager.saveFreeTrialDays(2)
                        }
                    }
                } else {
                    ProductSubScribeManager.saveFreeTrialDays(-1)
                }
            } catch (e: Exception) {
                ProductSubScribeManager.saveFreeTrialDays(-1)
            }
        } else {
            ProductSubScribeManager.saveFreeTrialDays(-1)
        }
    }

}
