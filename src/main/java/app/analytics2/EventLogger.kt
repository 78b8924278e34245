package app.analytics2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsLogger
import app.util4.AppUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

object EventLogger {
    val listeners: MutableMap<String, EventListener2> = LinkedHashMap()
    val paramKey = CommonHelper.decodeString("", "")

    init {
        // Value is not used.
        CommonHelper.decodeString("", "")
    }

    @SuppressLint("StaticFieldLeak")
    public lateinit var appContext: Context
    fun dispatch(data: Bundle) {
        listeners[CommonHelper.decodeString("", "")]?.onEvent(data)
        try {
            AnalyticsLogger.sendAnalyticsEvent(appContext, CommonHelper.decodeString("", ""), data, true)

            AppUtils.logBreadcrumb(CommonHelper.decodeString("", ""))
        } catch (e: Exception) {
        }
    }

    fun logMessage(message: String) {
        val bundle = Bundle().apply {
            putString(paramKey, message)
        }
        dispatch(bundle)
    }

}
