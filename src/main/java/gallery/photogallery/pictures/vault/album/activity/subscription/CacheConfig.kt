package gallery.photogallery.pictures.vault.album.activity.subscription

import android.text.TextUtils
import app.util4.RemoteConfig
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.bean.SubscriptionProductBean
import kotlinx.coroutines.flow.MutableStateFlow

/** Subscription state held for the process. */
object CacheConfig {

    /**
     * Whether a subscription is active. It starts unpaid and only ProductSubScribeManager.setSubscribed
     * changes it, from what the billing client reports.
     */
    val subscribedFlow = MutableStateFlow(false)

    /** The plans shown until the store's product details arrive: none. */
    fun defaultSkuList(): ArrayList<SubscriptionProductBean> = ArrayList()

    /** The remote switch for the paywall; on unless the remote config turns it off. */
    fun isSubscriptionEnabled(): Boolean {
        val value = RemoteConfig.getString(CommonHelper.decodeString("", ""), "1")
        return TextUtils.isEmpty(value) || TextUtils.equals(value, "1")
    }
}
