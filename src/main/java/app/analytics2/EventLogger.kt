/*
 * Sends analytics events in two ways. Dispatch notifies the listener registered under one fixed
 * key, then forwards the bundle to analytics with a breadcrumb. The named helpers send an event
 * name with a single value directly.
 */
package app.analytics2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsLogger
import app.base.BaseApplication
import app.util4.AppUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

object EventLogger {
    val listeners: MutableMap<String, EventListener2> = LinkedHashMap()
    val paramKey = CommonHelper.decodeString("", "")

    init {
        // Value is not used.
        CommonHelper.decodeString("", "")
    }

    /**
     * Must be assigned before dispatch; an unassigned value throws inside the try below, and the
     * event is then silently dropped.
     */
    @SuppressLint("StaticFieldLeak")
    public lateinit var appContext: Context
    @JvmStatic
    fun dispatch(data: Bundle) {
        // Only this one key is looked up, so other entries in the map are never notified here, and
        // an exception from the listener is not caught.
        listeners[CommonHelper.decodeString("", "")]?.onEvent(data)
        // Any exception from sending or from the breadcrumb is swallowed, so a send failure skips
        // the breadcrumb but never reaches the caller.
        try {
            AnalyticsLogger.sendAnalyticsEvent(appContext, CommonHelper.decodeString("", ""), data, true)

            AppUtils.logBreadcrumb(CommonHelper.decodeString("", ""))
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun logMessage(message: String) {
        val bundle = Bundle().apply {
            putString(paramKey, message)
        }
        dispatch(bundle)
    }

    /** An event of its own name, with no parameters. */
    @JvmStatic
    fun logEvent(name: String) {
        AnalyticsLogger.sendAnalyticsEvent(BaseApplication.getInstance(), name, null, true)
    }

    /** An event [name] whose "action" parameter is [value]. */
    @JvmStatic
    fun logEventWithValue(name: String, value: String) {
        AnalyticsLogger.logEvent(name, value)
    }

    fun logStep(action: String) = AnalyticsLogger.logEvent("step", action)

    fun logPasswordChange(action: String) = AnalyticsLogger.logEvent("pswd_change", action)

    fun logLockMethodChange(action: String) = AnalyticsLogger.logEvent("pswdmethod_change", action)

    fun logEditFit(action: String) = AnalyticsLogger.logEvent("edit_fit", action)

    fun logEditRetouch(action: String) = AnalyticsLogger.logEvent("edit_retouch", action)

    fun logEditStart() = AnalyticsLogger.logEvent("edit", "start")

    fun logPmsStorage(action: String) = AnalyticsLogger.logEvent("pms_storage", action)

}
