/*
 * Holds the state and checks shared by the banner and fullscreen ad types: a loading flag, a daily
 * click limit, and paid-event reporting. Subclasses and their callbacks set and clear the loading
 * flag. Clicks are counted in shared preferences under have_click_ad_times, and
 * isClickLimitReached compares that count against the remote ad_click_times value, resetting it
 * when the calendar day changes. Both click checks apply only when is_support_click_limit is true
 * in remote or stored config. reportPaidEvent turns an AdValue into analytics events and, when a
 * second sink is present, into a compact JSON record built by buildPaidEventJson.
 */
package ads2

import app.util4.AppUtils
import app.util4.RemoteConfig
import app.util4.RemoteConfigReader
import ads.PrefsStore
import ads.SharedInstances
import tracking.TrackingFlags
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

abstract class BaseAd : KeyedAd() {
    /**
     * Set true while a request is in flight. Subclasses use it with isLoaded3 to refuse duplicate
     * load calls, and their load and show callbacks clear it.
     */
    var loading: Boolean = false
    /**
     * -1 means not yet read; reportPaidEvent fills it once from the closePaidEvent config and
     * reuses it for the life of this object.
     */
    var closePaidEventState = -1
    abstract fun resolveAdUnitId(context: Context): String
    abstract fun load(activity: Activity)
    abstract fun isLoaded3(): Boolean

    /**
     * Called by load when the click limit is reached, so the owner's listener gets the same setTag
     * path as a real load failure.
     */
    fun failLoad(context: Context) {
        this.loading = false
        if (this.listener != null) {
            this.listener!!.setTag("load failed,click limit!")
        }
        val buildStr = this.key + ":onAdFailedToLoad load failed,click limit!"
        if (SharedInstances.instance.primary != null) {
            SplashActivity.nullResult(context, buildStr)
        }
    }

    /**
     * Counting is skipped entirely when the limit is unsupported, so the stored count does not
     * grow while the feature is off.
     */
    fun countClick(context: Context) {
        if (isSupportClickLimit(context)) {
            // The read and the write are separate preference calls; the new value is the old count
            // plus one, e.g. 3 becomes 4.
            val clickTimes =
                RemoteConfig.sharedPrefs(context).getInt("have_click_ad_times", 0)
            RemoteConfig.sharedPrefs(context).edit().putInt("have_click_ad_times", clickTimes + 1)
                .apply()
            val buildStr = this.key + ":set clicked times " + (clickTimes + 1)
            if (SharedInstances.instance.primary != null) {
                SplashActivity.nullResult(context, buildStr)
            }
        }
    }


    // Remote config takes precedence; the locally stored "extends_data" is the fallback
    private fun isSupportClickLimit(context: Context): Boolean {
        // sp is empty, so the lookup always uses the common_config key.
        val sp = ""
        if (RemoteConfig.isAvailable(context)) {
            try {
                val str: String =
                    RemoteConfigReader.get(null).getString(
                        if (TextUtils.isEmpty(sp)) "common_config" else sp, ""
                    )
                if (!TextUtils.isEmpty(str)) {
                    val jSONObject = JSONObject(str)
                    if (jSONObject.has("is_support_click_limit")) {
                        // A present key decides the result even if it is false. The stored
                        // fallback is consulted only when the remote value is empty, lacks the
                        // key, or fails to parse.
                        return jSONObject.optBoolean("is_support_click_limit", false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val extendsData = RemoteConfig.sharedPrefs(context).getString("extends_data", "")
        if (!extendsData!!.equals("")) {
            try {
                val jSONObject2 = JSONObject(extendsData)
                if (jSONObject2.has("is_support_click_limit")) {
                    return jSONObject2.optBoolean("is_support_click_limit", false)
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        // Neither source has the key, so the limit is off by default.
        return false
    }


    // The click counter is reset when the stored day differs from today
    fun isClickLimitReached(context: Context): Boolean {
        if (!isSupportClickLimit(context)) {
            return false
        }
        // Both timestamps are formatted as yyyy-MM-dd in the default time zone. On first use the
        // stored 0 formats as the epoch date, which differs from today and triggers the reset.
        if (!TextUtils.equals(
                SimpleDateFormat(
                    "yyyy-MM-dd", Locale.ENGLISH
                ).format(Date().also {
                    it.time = RemoteConfig.sharedPrefs(context).getLong("last_start_click_ad_time", 0)
                }),
                SimpleDateFormat(
                    "yyyy-MM-dd", Locale.ENGLISH
                ).format(Date().also { it.time = System.currentTimeMillis() })
            )
        ) {
            // The reset stores the current time as the new day marker and reports the limit as not
            // reached, so the first check of each day always allows loading.
            RemoteConfig.sharedPrefs(context).edit().putInt("have_click_ad_times", 0).apply()
            RemoteConfig.sharedPrefs(context).edit()
                .putLong("last_start_click_ad_time", System.currentTimeMillis()).apply()
            return false
        }
        val clickTimes =
            RemoteConfig.sharedPrefs(context).getInt("have_click_ad_times", 0)
        val buildStr = this.key + ":click times " + clickTimes
        if (SharedInstances.instance.primary != null) {
            SplashActivity.nullResult(context, buildStr)
        }
        // TextUtils.isEmpty(null) is true, so the first branch runs and the limit comes from
        // ad_click_times with a default of 10.
        val toIntConfig: Int = if (TextUtils.isEmpty(null)) {
            RemoteConfig.getIntConfig(
                context,
                null,
                "ad_click_times",
                10
            )
        } else {
            RemoteConfig.getIntConfig(
                context,
                "",
                "ad_click_times",
                10
            )
        }
        // With the default of 10, a stored count of 10 blocks loading and 9 allows it.
        return clickTimes >= toIntConfig
    }

    fun buildPaidEventJson(
        adValue: AdValue,
        adUnitId: String?,
        adNetwork: String?,
        format: String?,
    ): JSONObject {
        val jSONObject = JSONObject()
        // The name field joins the key, the ad unit id and a fixed suffix, e.g. a key of home and
        // unit id u1 give home_u1_admob.
        jSONObject.put("n", this.key + "_" + adUnitId + "_admob")
        jSONObject.put("a", "p")
        jSONObject.put("e1", format)
        jSONObject.put("e2", adNetwork)
        jSONObject.put("e3", "")
        jSONObject.put("e4", "")
        jSONObject.put("e5", "")
        jSONObject.put("ej", "")
        // Micros are converted to currency units: 2500 micros becomes 0.0025.
        jSONObject.put("v", (adValue.valueMicros.toDouble()) / 1000000.0)
        // The ad unit id followed by the current time in milliseconds.
        jSONObject.put("t", adUnitId + System.currentTimeMillis())
        jSONObject.put("cu", adValue.currencyCode)
        jSONObject.put("p", "admob")
        return jSONObject
    }

    fun reportPaidEvent(
        context: Context,
        adValue: AdValue,
        adUnitId: String?,
        adNetwork: String?,
        format: String?,
    ) {
        try {
            // The config is read only on the first paid event; later events reuse the cached
            // value, so a changed config takes effect only for a new object.
            if (this.closePaidEventState == -1) {
                this.closePaidEventState = RemoteConfig.getIntConfig(context, null, "closePaidEvent", 0)
            }
            // Only 0 enables reporting; any other configured value skips every event below.
            if (closePaidEventState == 0) {
                val bundle =
                    Bundle()
                bundle.putDouble("value", adValue.valueMicros.toDouble() / 1000000.0)
                // The Bundle, like the JSON record, carries adValue.currencyCode
                bundle.putString("currency", adValue.currencyCode)
                bundle.putString("adUnitId", adUnitId)
                bundle.putString("format", format)
                // precisionType codes 0 to 3 map to names; any other value is labelled Invalid.
                bundle.putString(
                    "precisionType",
                    if (adValue.precisionType == 0) "UNKNOWN" else if (adValue.precisionType == 1) "ESTIMATED" else if (adValue.precisionType == 2) "PUBLISHER_PROVIDED" else if (adValue.precisionType == 3) "PRECISE" else "Invalid"
                )
                bundle.putString("adNetwork", adNetwork)
                val firebaseAnalytics =
                    FirebaseAnalytics.getInstance(context)
                firebaseAnalytics.logEvent("Ad_Impression_Revenue", bundle)
                // The ad_impression event is sent with the same bundle only when
                // TrackingFlags.isAggressiveTrackingEnabled is set.
                if (TrackingFlags.isAggressiveTrackingEnabled) {
                    firebaseAnalytics.logEvent("ad_impression", bundle)
                }
                // The pro flag is read from preferences once and cached afterwards
                val cachedProEnabled = PrefsStore.cachedFlag
                val proEnabled: Boolean
                if (cachedProEnabled != null) {
                    proEnabled = cachedProEnabled
                } else {
                    // The preferences object is created lazily and kept in PrefsStore.prefs for
                    // later calls.
                    if (PrefsStore.prefs == null) {
                        PrefsStore.prefs = context.getSharedPreferences("sp_tai_chi", Context.MODE_PRIVATE)
                    }
                    val preferences = PrefsStore.prefs
                    proEnabled = preferences!!.getBoolean("taichi_pro_enable", false)
                    PrefsStore.cachedFlag = proEnabled
                }
                if (proEnabled) {
                    firebaseAnalytics.logEvent("Ad_Impression_Revenue_Pro", bundle)
                }
                val instances = SharedInstances.instance
                // The JSON record is built only when the secondary instance exists.
                if (instances.secondary != null) {
                    val jSONObject = buildPaidEventJson(adValue, adUnitId, adNetwork, format)
                    if (instances.secondary != null) {
                        SplashActivity.reportJsonEvent(jSONObject)
                    }
                }
                AppUtils.trackAdRevenue(context, bundle)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


}
