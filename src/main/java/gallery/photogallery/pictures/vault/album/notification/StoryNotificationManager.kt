/*
 * Plans story reminder notifications through a remote push service, starting from pushMessaging.
 * That entry point checks that notifications are enabled and that a preference allows them, then
 * runs two independent jobs. One cancels earlier server-side messages, clears locally posted story
 * notifications and requests three regular reminders. The other requests a single next-day
 * reminder, at most once while a stored marker is non-empty. Each request carries the FCM token
 * and send times derived from one stored grant time; buildCommonJson encrypts and wraps it, and
 * execute posts it with OkHttp and logs the HTTP outcome as a tracking tag.
 */
package gallery.photogallery.pictures.vault.album.notification

import analytics.EventTracker
import android.os.Build
import android.text.TextUtils
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.TimeUtils
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import compat.NotificationHelper
import app.core.AesCipher
import app.ads.policy.AppPolicyHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.service.ignoreError
import gallery.photogallery.pictures.vault.album.utils.FCMListenerException
import app.ui.callbacks.MultiCallback
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import network.AppHostnameVerifier
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import prefs.PreferenceStore
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import java.util.Locale
import java.util.concurrent.TimeUnit

object StoryNotificationManager {
    /**
     * These four decoded strings and dayKey are used only in buildJson, as key names and mode
     * values for each scheduled-message entry.
     */
    private val regularMode = CommonHelper.decodeString("", "")
    private val nextDayMode = CommonHelper.decodeString("", "")
    private val timeKey = CommonHelper.decodeString("", "")
    private val modeKey = CommonHelper.decodeString("", "")

    private val dayKey = CommonHelper.decodeString("", "")

    /**
     * MainScope runs launched coroutines on the main dispatcher and lives as long as this object,
     * so pushMessaging calls share one scope and none of them cancels it.
     */
    private val scope = MainScope()
    /**
     * Checked and set at the start of each pushMessaging coroutine and reset in its finally block.
     */
    var isPushing = false
    /**
     * Read once when the object is first accessed and sent in every request wrapper built by
     * buildCommonJson.
     */
    val appVersionName = BaseApplication.getInstance().packageManager.getPackageInfo(BaseApplication.getInstance().packageName, 0).versionName
    val appPackageName = BaseApplication.getInstance().packageName

    /**
     * Turns an execute outcome into a tag. Type 1 is cancel, 2 is regular reminders and 3 is the
     * next-day reminder; any other type logs nothing. For example, type 2 with state
     * "error_IOException" and source "home" logs "delay_msg_error_IOException_home".
     */
    private fun logSetting(type: Int, state: String, source: String) {
        when (type) {
            1 -> {
                EventTracker.logFcmTrackingTags("close_msg_" + state + "_" + source)
            }

            2 -> {
                EventTracker.logFcmTrackingTags("delay_msg_" + state + "_" + source)
            }

            3 -> {
                EventTracker.logFcmTrackingTags("set_msg_" + state + "_" + source)
            }
        }
    }

    /**
     * Returns the send time for reminder day i, always counted from the stored grant time rather
     * than from now, so repeated calls give a stable schedule. Day 1 is special: it returns
     * computeNextReminderTime(0, grantTime), not the value for 1. Days 3, 8 and 15 return
     * computeNextReminderTime(i, grantTime) and only add logging.
     */
    private fun getNotifyTime(i: Int): Long {
        var grantTime = PreferenceStore.getLong(0, CommonHelper.decodeString("", ""))
        // First call: remember the current time as the grant time
        if (grantTime == 0L) {
            grantTime = System.currentTimeMillis()
            // The grant time is saved once, and a second preference is removed at the same moment;
            // later calls reuse the saved value until something clears it.
            PreferenceStore.putLong(grantTime, CommonHelper.decodeString("", ""))
            PreferenceStore.remove(CommonHelper.decodeString("", ""))
        }
        if (i == 3) {
            StoryUtils.logDebug("getNotifyTime grantTime: ${TimeUtils.formatDateTime(grantTime)}")
            FirebaseUtil.logMessage("getNotifyTime grantTime: ${TimeUtils.formatDateTime(grantTime)}")
        }
        val time1 = CommonHelper.computeNextReminderTime(i, grantTime)
        val time2 = CommonHelper.computeNextReminderTime(0, grantTime)
        when (i) {
            1 -> {
                StoryUtils.logDebug("next push time four : ${TimeUtils.formatDateTimeWithZone(time2)}")
                FirebaseUtil.logMessage("next push time four : ${TimeUtils.formatDateTimeWithZone(time2)}")
                return time2
            }

            3 -> {
                StoryUtils.logDebug("next push time first : ${TimeUtils.formatDateTimeWithZone(time1)}")
                FirebaseUtil.logMessage("next push time first : ${TimeUtils.formatDateTimeWithZone(time1)}")
            }

            8 -> {
                StoryUtils.logDebug("next push time second : ${TimeUtils.formatDateTimeWithZone(time1)}")
                FirebaseUtil.logMessage("next push time second : ${TimeUtils.formatDateTimeWithZone(time1)}")
            }

            15 -> {
                StoryUtils.logDebug("next push time third : ${TimeUtils.formatDateTimeWithZone(time1)}")
                FirebaseUtil.logMessage("next push time third : ${TimeUtils.formatDateTimeWithZone(time1)}")
            }
        }
        return time1
    }

    /** Logs a story-notification tracking event. */
    fun recordEvent(event: String) {
        EventTracker.logFcmTrackingTags(event)
    }

    /** A story opened from a notification has been brought up to date: the next story notification is planned. */
    fun onStoryStatusUpdated(source: String) = pushMessaging(source)

    /**
     * The outer handler catches anything that escapes the launched coroutine. The try/catch
     * records failures from the checks, and the finally block clears isPushing on every exit path,
     * including the early returns.
     */
    fun pushMessaging(source: String) {
        EventTracker.logFcmTrackingTags("total_count_$source")
        val handler = CoroutineExceptionHandler { _, e ->
            e.ignoreError()
            EventTracker.logFcmTrackingTags("error_msg_all_outer_${e.javaClass.simpleName}_1_$source")
            FirebaseUtil.recordException3(FCMListenerException(CommonHelper.decodeString("", ""), e))
        }
        scope.launch(handler) {
            try {
                if (isPushing) {
                    EventTracker.logFcmTrackingTags("is_pushing" + getPrefixed() + "_" + source)
                    return@launch
                }
                isPushing = true
                val application = BaseApplication.getInstance()
                // Without notification permission nothing is cancelled or scheduled; the tag gets
                // the getPrefixed suffix, for example "notification_enabled_abc_home".
                if (!NotificationHelper.Compat.areNotificationsEnabled(NotificationHelper(application).notificationManager)) {
                    EventTracker.logFcmTrackingTags("notification_enabled" + getPrefixed() + "_" + source)
                    StoryUtils.logDebug(CommonHelper.decodeString("", ""))
                    FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
                    return@launch
                }
                // The preference defaults to true, so scheduling runs until the key is explicitly
                // stored as false.
                if (PreferenceStore.getBoolean(CommonHelper.decodeString("", ""), true)) {
                    // Both pushes run independently, each with its own error handler
                    supervisorScope {
                        launch(CoroutineExceptionHandler { _, e ->
                            EventTracker.logFcmTrackingTags("error_msg_loss_$source")
                            e.ignoreError()
                            FirebaseUtil.recordException3(FCMListenerException(CommonHelper.decodeString("", ""), e))
                        }) {
                            pushFcmStoryNotification(source)
                        }
                        launch(CoroutineExceptionHandler { _, e ->
                            EventTracker.logFcmTrackingTags("error_msg_second_$source")
                            e.ignoreError()
                            FirebaseUtil.recordException3(FCMListenerException(CommonHelper.decodeString("", ""), e))
                        }) {
                            pushSecondFcmStoryNotification(source)
                        }
                    }
                } else {
                    EventTracker.logFcmTrackingTags("open_memories" + getPrefixed() + "_" + source)
                    StoryUtils.logDebug(CommonHelper.decodeString("", ""))
                    FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
                    return@launch
                }
            } catch (e: Throwable) {
                EventTracker.logFcmTrackingTags("error_msg_all_outer_${e.javaClass.simpleName}_1_$source")
                FirebaseUtil.recordException3(FCMListenerException(CommonHelper.decodeString("", ""), e))
            } finally {
                isPushing = false
            }
        }
    }

    /**
     * Resolved once, when the object is first accessed, and handed out unchanged by
     * getNotificationTag.
     */
    private val notificationTag = BaseApplication.getInstance().getString(2131886658)

    fun getNotificationTag(): String {
        return notificationTag
    }

    /**
     * Builds a tag suffix from a stored string: a value "abc" gives "_abc", and an empty value
     * gives "" so no stray underscore is added.
     */
    private fun getPrefixed(): String {
        val str = PreferenceStore.getString(CommonHelper.decodeString("", ""), "")
        return if (str.isNotEmpty()) "_$str" else str
    }

    /**
     * An empty return value means no FCM token, and callers treat it as a failed request. With
     * delay set, the array has one next-day entry for day 1; otherwise it has three regular
     * entries for days 3, 8 and 15. The array and the token are then placed in one object and
     * passed through buildCommonJson.
     */
    private suspend fun buildJson(delay: Boolean): String {
        val token = AppPolicyHelper.getFcmToken().orEmpty()
        if (token.isEmpty()) {
            StoryUtils.logDebug(CommonHelper.decodeString("", ""))
            return ""
        }
        val jSONArray = JSONArray()
        if (delay) {
            val jSONObject =
                JSONObject().put(modeKey, nextDayMode).put(timeKey, getNotifyTime(1)).put(dayKey, 1)
            jSONArray.put(jSONObject)
        } else {
            jSONArray.put(JSONObject().put(modeKey, regularMode).put(timeKey, getNotifyTime(3)).put(dayKey, 3))
            jSONArray.put(JSONObject().put(modeKey, regularMode).put(timeKey, getNotifyTime(8)).put(dayKey, 8))
            jSONArray.put(JSONObject().put(modeKey, regularMode).put(timeKey, getNotifyTime(15)).put(dayKey, 15))
        }
        val jSONObject2 = JSONObject().put(CommonHelper.decodeString("", ""), jSONArray)
            .put(CommonHelper.decodeString("", ""), token)
        val jSONObjectAsString = jSONObject2.toString()
        StoryUtils.logDebug("pushMessaging: data: $jSONObjectAsString")
        return buildCommonJson(jSONObjectAsString)
    }

    /**
     * Sends the cancel request, tagged with close_msg_ through logSetting type 1. It returns true
     * only when execute saw HTTP 200, and pushFcmStoryNotification schedules nothing new unless
     * this succeeds.
     */
    private suspend fun cancelMessaging(source: String): Boolean {
        var requestBodyCommonJson = buildCancelJson()
        if (requestBodyCommonJson.isEmpty()) {
            EventTracker.logFcmTrackingTags("get_token_loss_cancel_$source")
            return false
        } else {
            val mediaType = CommonHelper.decodeString("", "")
            val parse = mediaType.toMediaTypeOrNull()
            val create = requestBodyCommonJson.toRequestBody(parse)
            val postBody = create
            val url = "https://push-api.example/fcmbull/closemsg"
            val builder = Request.Builder().url(url).post(postBody)
            val key = CommonHelper.decodeString("", "")
            val value = CommonHelper.decodeString("", "")
            val request = builder.addHeader(key, value).build()
            StoryUtils.logDebug("cancelMessaging url: $url")
            return withContext(Dispatchers.IO) {
                execute(request, 1, source)
            }
        }
    }

    /**
     * The JSON is built on Main.immediate, which resumes without redispatch when already on the
     * main thread, and only the blocking network call moves to IO. A next-day request uses
     * logSetting type 3 (set_msg_); a regular request uses type 2 (delay_msg_).
     */
    private suspend fun pushDelayMessaging(isNextDayType: Boolean, source: String): Boolean =
        withContext(Dispatchers.Main.immediate) {
            val json = buildJson(isNextDayType)
            // An empty body means no token was available, so no request is made and false is
            // returned.
            if (json.isEmpty()) {
                val a =
                    if (isNextDayType) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", "")
                EventTracker.logFcmTrackingTags("get_token_" + a + "_" + source)
                return@withContext false
            }
            val requestBody =
                json.toRequestBody(CommonHelper.decodeString("", "").toMediaTypeOrNull())
            val url =
                if (isNextDayType) "https://push-api.example/fcmbull/v2/setmsg" else "https://push-api.example/fcmbull/delaymsg"
            val request = Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                .build()
            StoryUtils.logDebug("pushMessaging url: $url")
            withContext(Dispatchers.IO) {
                val type = if (isNextDayType) 3 else 2
                execute(request, type, source)
            }
        }

    /**
     * Cancels and reschedules the regular reminders. If the MultiCallback flag is true it exits
     * before touching the server. If cancelling fails, local notifications and the saved result
     * preference are left as they were.
     */
    private suspend fun pushFcmStoryNotification(source: String) = withContext(
        Dispatchers.Main
    ) {
        if (MultiCallback.getBooleanFlag("", "", false)) {
            EventTracker.logFcmTrackingTags("open_first_$source")
            StoryUtils.logDebug(CommonHelper.decodeString("", ""))
            return@withContext
        }
        EventTracker.logFcmTrackingTags("perform_loss_$source")
        val cancelResult = cancelMessaging(source)
        if (cancelResult.not()) {
            StoryUtils.logDebug(CommonHelper.decodeString("", ""))
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            return@withContext
        }
        StoryUtils.logDebug(CommonHelper.decodeString("", ""))
        val mContext = BaseApplication.getInstance()
        // Cancel the notifications whose ids were stored and reset the id counters
        try {
            val versionKey = PreferenceStore.getString(CommonHelper.decodeString("", ""))
            if (!TextUtils.isEmpty(versionKey)) {
                val notificationHelper = NotificationHelper(mContext)
                versionKey!!.split(CommonHelper.decodeString("", "")).forEach { item ->
                    val id = item.toIntOrNull()
                    if (id != null) {
                        notificationHelper.notificationManager.cancel(null, id)
                        StoryUtils.logDebug("onMessageReceived notify cancel id: $id")
                    }
                }
                PreferenceStore.putString("", CommonHelper.decodeString("", ""))
                StoryNotificationHelper.firstNotifyId = 100
                StoryNotificationHelper.secondNotifyId = 200
                val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
                // The launch broadcast is sent only when the lowercased manufacturer equals one of
                // two decoded names; for other devices, only the cancel and reset above happen.
                if (CommonHelper.decodeString("", "") == manufacturer) {
                    StoryNotificationHelper.sendAppLaunchBroadcast(mContext, 0)
                } else {
                    val key2 = CommonHelper.decodeString("", "")
                    val manufacturer2 = Build.MANUFACTURER.lowercase(Locale.ROOT)
                    if (key2 == manufacturer2) {
                        StoryNotificationHelper.sendAppLaunchBroadcastAlt(mContext, 0)
                    }
                }
            }
        } catch (e: Throwable) {
        }
        val delayMessaging = pushDelayMessaging(false, source)
        // Saves whether the regular-reminder request got HTTP 200.
        PreferenceStore.putBoolean(delayMessaging, CommonHelper.decodeString("", ""))
        StoryUtils.logDebug("pushMessaging success: $delayMessaging, current timeZone: ${TimeUtils.getTimeZoneInfo()}")
        FirebaseUtil.logMessage("pushMessaging success: $delayMessaging, current timeZone: ${TimeUtils.getTimeZoneInfo()}")
    }

    /**
     * Any non-empty stored marker suppresses the next-day request, and the marker is not compared
     * with the current version label. On HTTP 200 the marker is written, so later calls log
     * second_repeat_ and return.
     */
    private suspend fun pushSecondFcmStoryNotification(source: String) {
        withContext(Dispatchers.Main) {
            val push = PreferenceStore.getString(CommonHelper.decodeString("", ""), "")
            if (push.isNotEmpty()) {
                EventTracker.logFcmTrackingTags("second_repeat_$source")
                return@withContext
            }
            val result = pushDelayMessaging(true, source)
            if (result) {
                PreferenceStore.putString(
                    FeedbackUtils.getVersionLabel(BaseApplication.getInstance()),
                    CommonHelper.decodeString("", "")
                )
            }
        }
    }

    /**
     * Encrypts the payload on the IO dispatcher and wraps it with the string "1", the version name
     * and the package name. It returns "" only when the package name is null, which callers treat
     * like a missing token.
     */
    private suspend fun buildCommonJson(data: String) =
        appPackageName?.let {
            val encryptData = withContext(Dispatchers.IO) {
                AesCipher.encrypt(BaseApplication.getInstance(), data)
            }
            JSONObject()
                .put(CommonHelper.decodeString("", ""), 1.toString())
                .put(CommonHelper.decodeString("", ""), appVersionName)
                .put(CommonHelper.decodeString("", ""), it)
                .put(CommonHelper.decodeString("", ""), encryptData)
                .toString()
        } ?: ""

    /**
     * Needs only the FCM token; an empty token yields "" so cancelMessaging can skip the request.
     */
    private suspend fun buildCancelJson(): String {
        val token = AppPolicyHelper.getFcmToken().orEmpty()
        if (token.isEmpty()) {
            return ""
        }
        val dataAsString =
            JSONObject()
                .put(CommonHelper.decodeString("", ""), token)
                .toString()
        return buildCommonJson(dataAsString)
    }

    /**
     * Builds a new client for each call, with a 60 s connect timeout, a 30 s read timeout and
     * AppHostnameVerifier. Only status 200 returns true, so a 204 still counts as failure. The
     * logged state joins a decoded success or failure label with the code, for example
     * "<label>_404". Exceptions are logged as "error_<class>", for example
     * "delay_msg_error_SocketTimeoutException_home", and return false.
     */
    private suspend fun execute(request: Request, type: Int, source: String): Boolean {
        var successExec = false
        try {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(60, TimeUnit.SECONDS)
            builder.readTimeout(30, TimeUnit.SECONDS)
            builder.hostnameVerifier(AppHostnameVerifier())
            val response = builder.build().newCall(request).execute()
            StoryUtils.logDebug("message execute response code: ${response.code}")
            val code =
                (if (response.code == 200) CommonHelper.decodeString(
                    "",
                    ""
                ) else CommonHelper.decodeString("", "")) + "_" + response.code
            logSetting(type, code, source)
            if (response.code == 200) {
                successExec = true
            }
        } catch (execute: Exception) {
            logSetting(type, "error_${execute.javaClass.simpleName}", source)
            StoryUtils.logDebug("execute exception: ${execute.message}")
        }
        return successExec
    }

}
