package gallery.photogallery.pictures.vault.album.activity.subscription

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import c6.g_2
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.lib.flutter.encrypt.EngineHelper
import common.ServiceLocator
import crypto.ExoPlayerHelper
import device.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import prefs.PrefsStore
import settings.AppSettings
import unnamed.AppConfig
import java.net.URLEncoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object IapServerLogUtil {

    init {
        ServiceLocator.decode("", "")
        ServiceLocator.decode("", "")
    }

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

    fun encodeRequestData(context: Context, data: String): String {
        return URLEncoder.encode(ExoPlayerHelper.encrypt(context, data), ServiceLocator.decode("", ""))
    }

    suspend fun retrofitRequestData(context: Context, data: String, purchase: Purchase, offerDetails: g_2): String? {
        val src = purchase.a()
        ServiceLocator.decode("", "")
        val goodsId = src.firstOrNull() ?: return null
        val offerDetails2 = offerDetails.h?.firstOrNull()
        val (offerId, offerPrice, realPrice) = if (offerDetails2 != null) {
            var offerId: String? = null
            var min : Long? = null
            var max : Long? = null
            // Lowest phase price and the last non-zero phase price
            offerDetails2.b.a.forEach {
                if (min == null || it.b < min!!) {
                    min = it.b
                    offerId = it.c
                }
                if (it.b != 0L) {
                    max = it.b
                }
            }
            Triple(offerId, min, max)
        } else {
            Triple<String?, Long?, Long?>(null, null, null)
        }
        if (offerId == null || offerPrice == null || realPrice == null) {
            return null
        }

        val supabaseServerId = suspendCoroutine<String?> { continuation ->
            FirebaseAnalytics.getInstance(context).a().addOnCompleteListener { task ->
                continuation.resume(if (task.isSuccessful) task.result else null)
            }
        }
        val sendJson = JSONObject().apply {
            put(ServiceLocator.decode("", ""), purchase.c.optString("packageName"))
            put(ServiceLocator.decode("", ""), goodsId)
            put(ServiceLocator.decode("", ""), purchase.b())
            put(ServiceLocator.decode("", ""), purchase.c.optString("orderId").takeIf { !TextUtils.isEmpty(it) })
            put(ServiceLocator.decode("", ""), supabaseServerId)
            put(ServiceLocator.decode("", ""), realPrice)
            put(ServiceLocator.decode("", ""), offerId)
            if (offerPrice == 0L) {
                put(ServiceLocator.decode("", ""), 1)
            } else {
                put(ServiceLocator.decode("", ""), 0)
            }
            put(ServiceLocator.decode("", ""), data)
            put(ServiceLocator.decode("", ""), EngineHelper.configMap[ServiceLocator.decode("", "")] ?: "")
            put(ServiceLocator.decode("", ""), getAdId(context))
            put(ServiceLocator.decode("", ""), EngineHelper.configMap[ServiceLocator.decode("", "")] ?: "")
            put(ServiceLocator.decode("", ""), DeviceUtils.getDeviceInfo(context))
            put(ServiceLocator.decode("", ""), AppSettings.stringPreference.let { PrefsStore.getString(it.key, it.defaultValue) ?: it.defaultValue })
        }

        return sendJson.toString()
    }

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
    suspend fun sendIapEvent(purchase: Purchase?, offerDetails: g_2?, context: Context, purchaseEventName: String) {
        withContext(Dispatchers.IO) {
            try {
                val checkedPurchase = purchase ?: throw NullPointerException("purchase is null")
                val checkedOfferDetails = offerDetails ?: throw NullPointerException("offerDetails is null")
                val requestSendBody = retrofitRequestData(context, purchaseEventName, checkedPurchase, checkedOfferDetails)
                    ?: throw RuntimeException("retrofit request data some value error")
                val encodeRequestBody = encodeRequestData(context, requestSendBody)
                val queryBody = buildQueryString(context, 1, encodeRequestBody)
                val url = AppConfig.request(
                    context, ServiceLocator.decode("", ""), queryBody
                )
                ExoPlayerHelper.decrypt(context, url!!)
                ServiceLocator.decode("", "")
            } catch (e: Throwable) {
                e.message
            }
        }
    }

    suspend fun querySubscriptionInfo(purchase: Purchase, productId: String, context: Context, modeType: Int) {
        val response = withContext(Dispatchers.IO) {
            try {
                val transmitObj = JSONObject().apply {
                    put("packageName", purchase.c.optString("packageName"))
                    put("subscriptionId", productId)
                    put("token", purchase.b())
                }
                val encodeRequestBody = encodeRequestData(context, transmitObj.toString())
                val queryBody = buildQueryString(context, modeType, encodeRequestBody)
                val url = AppConfig.request(context, "https://pay.service.example/api/v4/user/subscription/info", queryBody)
                val result = ExoPlayerHelper.decrypt(context, url!!)
                ServiceLocator.decode("", "")
                result
            } catch (e: Exception) {
                e.toString()
                null
            }
        }
        if (!response.isNullOrEmpty()) {
            try {
                val jsonObj = JSONObject(response)
                if (jsonObj.optInt("code", -1) == 200) {
                    val data = jsonObj.optJSONObject("data")
                    if (data == null) {
                        ProductSubScribeManager.saveFreeTrialDays(-1)
                        return
                    }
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
