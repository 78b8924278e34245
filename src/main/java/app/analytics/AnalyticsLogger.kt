/*
 * Sends app events to Firebase Analytics through one path: the named log helpers in the companion
 * pass a fixed category and the caller's action to logEvent, which calls sendAnalyticsEvent with
 * the action in a bundle under the key "action". sendAnalyticsEvent reads the remote
 * "enable_analytics" value once into analyticsState, cuts names to 40 characters and string values
 * to 100, logs the event, and may also record a daily-active mark through ActiveUserTracker.
 * trackEvent and trackDailyToolUse skip Firebase and go straight to ActiveUserTracker.trackOnce,
 * and the daily count keeps its last day in PreferenceStore. The companion also holds standalone
 * helpers for window secure flags, rotation arithmetic, file URIs and lengths, question-mark
 * placeholder lists and coroutine resumption. The class itself shortens repeating stack traces and
 * returns fixed values for its TextCipher and RewardItem members.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import android.util.Log
import android.util.TypedValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.base.BaseApplication
import app.logging.Logger2
import app.transport2.TextCipher
import app.util4.RemoteConfig
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.analytics.FirebaseAnalytics
import app.dispatch5.PathUtil
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.CancellableContinuation
import prefs.PreferenceStore

/**
 * The logging entry points live in the companion, so callers use them without an instance; an
 * instance only adds the stack-trace collapse and the interface members below.
 */
class AnalyticsLogger : TextCipher, RewardItem {
    /**
     * Keeps a run of back-to-back repeats of the same block to at most ten copies and drops the
     * rest. For example, 25 repeats of a two-frame block [A, B] come back as 20 frames. A null
     * argument throws through the !! below.
     */
    fun collapseStackTrace(elements: Array<StackTraceElement?>?): Array<StackTraceElement?>? {
        val source = elements!!
        // Maps each element to the last index where the loop stopped on it; elements inside a
        // skipped block are not recorded.
        val indexMap = HashMap<StackTraceElement?, Int>()
        // The output never grows past the input, because each step either writes one element or
        // writes a block it also skips over, so a buffer of the source's size is enough.
        val tempArray = source.copyOf() // 先复制一份原始数组
        var resultIndex = 0 // 标记有效元素数
        // Counts how many times the current block has appeared in a row; any element that does not
        // start a repeat resets it to 1.
        var doubleCount = 1
        var i = 0
        while (i < source.size) {
            val current = source[i]
            // The comparison below runs only when i + (i - prevIndex) <= size, so the candidate
            // block starting at i fits inside the array.
            val prevIndex = indexMap[current]
            var lastIndex = i
            var isOverlap = false
            // 核心判断：找到上一次出现的重复位置，且满足长度阈值
            if (prevIndex != null && (i - prevIndex + i) <= source.size) {
                val equalNum = i - prevIndex // 重复块长度
                var matched = 0
                // Checks the elements of source[prevIndex until i] against the same number of
                // elements starting at i, stopping at the first mismatch.
                while (matched < equalNum && source[prevIndex + matched] == source[i + matched]) {
                    matched++
                }
                isOverlap = matched == equalNum
                if (isOverlap) {
                    // 重叠块连续出现
                    if (doubleCount < 10) {
                        // The count starts at 1 for the first occurrence and copying stops once it
                        // reaches 10, so one original plus nine copies are kept. Later repeats
                        // only advance the loop.
                        System.arraycopy(source, i, tempArray, resultIndex, equalNum)
                        resultIndex += equalNum
                        doubleCount++
                    }
                    // 跳过重复块，直接到下一位置
                    lastIndex = i + equalNum - 1
                }
            }
            // A partial match or no earlier index both fall through here, so the single element is
            // kept and the repeat count restarts.
            if (!isOverlap) {
                // 正常记录元素，并更新索引表
                tempArray[resultIndex++] = source[i]
                doubleCount = 1
            }
            // Recording i even after skipping a block makes the next pass find the same block
            // length, so a long run is detected one block at a time.
            indexMap[current] = i
            i = lastIndex + 1
        }
        val result = arrayOfNulls<StackTraceElement>(resultIndex)
        System.arraycopy(tempArray, 0, result, 0, resultIndex)
        // When nothing was dropped, the caller gets the original array back rather than the
        // trimmed copy.
        return if (resultIndex < source.size) result else elements
    }

    companion object {
        /** Keeps the activity's window out of screenshots and the recent-apps preview while [secure]. */
        @JvmStatic
        fun setSecureWindow(activity: Activity, secure: Boolean) {
            // The safe-call on window means an activity with no window changes nothing.
            if (secure) {
                activity.window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                activity.window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        /**
         * A value of -1 means not read yet. The first send loads "enable_analytics" (default 1)
         * and keeps it for the life of the process, and any value other than 1 stops all Firebase
         * sends.
         */
        var analyticsState: Int = -1
        var instance: AnalyticsLogger? = null

        fun logEditAdd(action: String) {
            logEvent("edit_add", action)
        }

        fun logRecommend(action: String) {
            logEvent("recommend", action)
        }

        /**
         * Synchronized on the companion, so the one-time read of analyticsState and the DAU time
         * check and update run for one caller at a time.
         */
        @Synchronized
        @JvmStatic
        fun sendAnalyticsEvent(context: Context?, event: String?, param: Bundle?, isDAU: Boolean) {
            // A null context drops the event without reading the remote value.
            context?:return
            if (analyticsState == -1) {
                analyticsState = RemoteConfig.getInt(context, null, "enable_analytics", 1)
            }
            if (analyticsState != 1) {
                return
            }
            try {
                // Builds a copy of param with every key cut to 40 characters and String values cut
                // to their first 100. Only String, Int, Long, Float, Double and Boolean values are
                // copied; any other type is left out. For example, a 150-character string value
                // keeps characters 0 to 99.
                val truncatedParam = Bundle()
                param?.let {
                    for (key in it.keySet()) {
                        when (val value = it[key]) {
                            is String -> truncatedParam.putString(
                                truncateParamName(key),
                                value.substring(0, minOf(100, value.length))
                            )
                            is Int -> truncatedParam.putInt(truncateParamName(key), value)
                            is Long -> truncatedParam.putLong(truncateParamName(key), value)
                            is Float -> truncatedParam.putFloat(truncateParamName(key), value)
                            is Double -> truncatedParam.putDouble(truncateParamName(key), value)
                            is Boolean -> truncatedParam.putBoolean(truncateParamName(key), value)
                            else -> {}
                        }
                    }
                }
                // A null event makes the !! throw, and the catch below absorbs it, so nothing is
                // logged.
                FirebaseAnalytics.getInstance(context).logEvent(truncateParamName(event)!!, truncatedParam)
                // DAU is reported at most once every 10 minutes
                if (isDAU && (ActiveUserTracker.lastDauMillis == -1L ||
                            System.currentTimeMillis() - ActiveUserTracker.lastDauMillis >= 600000L) &&
                    ActiveUserTracker.trackOnce(
                        context,
                        "DAU"
                    )
                ) {
                    // The timestamp moves only when trackOnce returns true. For example, with
                    // lastDauMillis at 1,000,000, a call at 1,500,000 is 500,000 ms later and
                    // skips trackOnce, while a call at 1,600,000 reaches it.
                    ActiveUserTracker.lastDauMillis = System.currentTimeMillis()
                }
            } catch (e: Throwable) {
                // Any Throwable from Firebase or the tracker is printed and kept from the caller.
                e.printStackTrace()
            }


        }

        fun logTrash(action: String) {
            logEvent("trash", action)
        }

        /**
         * Logs "pms_fcm_cancel" once after notification permission has a stored grant time, then
         * sets a stored flag so later calls return early. Nothing is logged while the grant time
         * is 0 or less.
         */
        fun logPmsFcmCancelOnce() {
            if (PreferenceStore.getLong(0L, "notification_grant_time") > 0) {
                if (PreferenceStore.getBoolean("pms_fcm_cancel", false)) {
                    return
                } else {
                    logPmsFcm("pms_fcm_cancel")
                    PreferenceStore.putValue(true, "pms_fcm_cancel")
                }
            }
        }

        @JvmStatic
        fun logEvent(category: String?, action: String?) {
            // A missing category or action drops the event rather than sending a partial one.
            if (category == null || action == null) {
                return
            }
            try {
                Logger2.info("event : $category--$action")
                // The bundle holds the action under the key "action", and isDAU is true, so every
                // event sent this way can also count toward the daily-active mark.
                sendAnalyticsEvent(
                    BaseApplication.getInstance(),
                    category,
                    "action".takeIf { it.isNotEmpty() }?.let {
                        Bundle().apply { putString(it, action) }
                    },
                    true
                )
            } catch (e: Exception) {
                // Only Exception is caught here; sendAnalyticsEvent already catches its own
                // failures.
                GLog.e(e)
            }

        }

        /** The same event sent under the names the editor's save logging calls. */
        @JvmStatic
        fun logCategoryEvent(category: String?, action: String?) = logEvent(category, action)

        /**
         * Delegates to the one-argument logEvent, so the event carries no action parameter.
         */
        @JvmStatic
        fun logResultEvent(event: String?) = logEvent(event)

        /**
         * Same path as logResultEvent: the event name alone, with no parameters.
         */
        @JvmStatic
        fun log(event: String?) = logEvent(event)

        /** Events are sent as they are logged, so nothing is left to send. */
        @JvmStatic
        fun flush() {
        }

        /** Marks where a user action starts (the organise screen's delete); events go out as they are logged. */
        @JvmStatic
        fun markAction() = flush()

        /** An event with no action parameter. */
        @JvmStatic
        fun logEvent(event: String?) {
            // A null event is dropped before anything is logged.
            event ?: return
            try {
                Logger2.info("event : $event")
                sendAnalyticsEvent(BaseApplication.getInstance(), event, null, true)
            } catch (e: Exception) {
                GLog.e(e)
            }
        }

        @JvmStatic
        fun logTrashSelect(action: String) {
            logEvent("trash_select", action)
        }

        fun logDirSelect(action: String) {
            logEvent("dir_select", action)
        }

        fun logVedit(action: String) {
            logEvent("vedit", action)
        }

        fun logPmsFcm(action: String) {
            logEvent("pms_fcm", action)
        }

        @JvmStatic
        fun logVideo(action: String) {
            logEvent("video", action)
        }

        @JvmStatic
        fun logVideoMore(action: String) {
            logEvent("video_more", action)
        }

        fun logFile(action: String) {
            logEvent("file", action)
        }

        fun logFileMore1(action: String) {
            logEvent("file_more1", action)
        }

        /**
         * Maps a rotation constant in 0..3 to quarter turns, e.g. 3 gives 270; any other value
         * throws IllegalArgumentException.
         */
        fun surfaceRotationToDegrees(rotation: Int): Int {
            val degrees = when (rotation) {
                0 -> 0
                1 -> 90
                2 -> 180
                3 -> 270
                else -> throw IllegalArgumentException("Unsupported surface rotation: $rotation")
            }
            return degrees
        }

        fun logFileMore2(action: String) {
            logEvent("file_more2", action)
        }

        @JvmStatic
        fun logFileSelect(action: String) {
            logEvent("file_select", action)
        }

        /**
         * Only "file" URIs are accepted. A content URI or a URI with no path throws
         * IllegalArgumentException, and the path is used as it is.
         */
        fun uriToFile(uri: Uri): File {
            if (uri.scheme != "file") {
                throw IllegalArgumentException("Uri lacks 'file' scheme: $uri")
            }
            val path = uri.path ?: throw IllegalArgumentException("Uri path is null: $uri")
            return File(path)
        }

        @JvmStatic
        fun logFileSelectMore(action: String) {
            logEvent("file_select_more", action)
        }

        @JvmStatic
        fun logForgetPassword(action: String) {
            logEvent("forgetpswd", action)
        }

        /**
         * Returns at most the first 40 characters, so a 45-character name loses its last 5; null
         * stays null.
         */
        fun truncateParamName(name: String?): String? {
            return name?.let { name.substring(0, minOf(40, it.length)) }
        }

        @JvmStatic
        fun logHome1More(action: String) {
            logEvent("home1_more", action)
        }

        @JvmStatic
        fun logHome1Select(action: String) {
            logEvent("home1_select", action)
        }

        fun logHome1SelectMore(action: String) {
            logEvent("home1_select_more", action)
        }

        fun logHome2More(action: String) {
            logEvent("home2_more", action)
        }

        @JvmStatic
        fun logHome(action: String) {
            logEvent("home", action)
        }

        @JvmStatic
        fun logLock(action: String) {
            logEvent("lock", action)
        }

        fun logLockerRecoveryManage(action: String) {
            logEvent("locker_recovery_manage", action)
        }

        fun logLockerFileMore(action: String) {
            logEvent("locker_file_more", action)
        }

        /** Appends [count] comma-separated "?" placeholders to [builder]. */
        fun appendPlaceholders(count: Int, builder: StringBuilder) {
            // For count 3 the builder gets "?,?,?". The comma is skipped after the last mark, and
            // a count of zero or less appends nothing.
            for (index in 0 until count) {
                builder.append("?")
                if (index < count - 1) {
                    builder.append(",")
                }
            }
        }

        @JvmStatic
        fun logLockerFileSelect(action: String) {
            logEvent("locker_file_select", action)
        }

        /**
         * Returns "" for null, empty, blank or "original" in any case. Otherwise it prefixes an
         * underscore to the trimmed value, e.g. " Blue " with isSub true gives "_Blue_sub".
         */
        fun buildSuffix(value: String?, isSub: Boolean): String {
            if (TextUtils.isEmpty(value)) {
                return ""
            }
            // Trims every character at or below a space, which covers control characters as well
            // as spaces.
            val trimmed = value!!.trim { it <= ' ' }
            if (!TextUtils.isEmpty(trimmed) && !"original".equals(trimmed, ignoreCase = true)) {
                return "_" + trimmed + (if (isSub) "_sub" else "")
            }
            return ""
        }

        @JvmStatic
        fun logLockerFileSelectMore(action: String) {
            logEvent("locker_file_select_more", action)
        }

        /**
         * toInt drops the fraction, so 10dp at density 1.5 gives 15 and 1dp at density 2.75 gives
         * 2.
         */
        fun dpToPx(context: Context, dp: Float): Int {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
        }

        @JvmStatic
        fun logLockerHome(action: String) {
            logEvent("locker_home", action)
        }

        /**
         * Uses the opposite sense from setSecureWindow: true here clears FLAG_SECURE. The window
         * is read without a null check.
         */
        fun setScreenshotAllowed(activity: Activity, allowed: Boolean) {
            if (allowed) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }

        @JvmStatic
        fun logLockerImport1(action: String) {
            logEvent("locker_import1", action)
        }

        /**
         * A device type of 0 gives a batch of 9 and every other type gives 20.
         */
        fun getBatchSize(context: Context): Int {
            return if (MobileUtils.getDeviceType(context) == 0) 9 else 20
        }

        @JvmStatic
        fun logLockerImport2(action: String) {
            logEvent("locker_import2", action)
        }

        fun getRelativeImageRotation(
            destRotationDegrees: Int,
            sourceRotationDegrees: Int,
            isOppositeFacing: Boolean
        ): Int {
            // For opposite facing, source 90 and dest 270 give (90 - 270 + 360) % 360 = 180. For
            // the same facing, 270 and 180 give 450 % 360 = 90. Adding 360 keeps the first result
            // non-negative for inputs within 0..359.
            val result = if (isOppositeFacing) {
                (sourceRotationDegrees - destRotationDegrees + 360) % 360
            } else {
                (sourceRotationDegrees + destRotationDegrees) % 360
            }
            // The debug line is written only when the "CameraOrientationUtil" tag is loggable at
            // DEBUG.
            if (Log.isLoggable("CameraOrientationUtil", Log.DEBUG)) {
                Log.d(
                    "CameraOrientationUtil",
                    "getRelativeImageRotation: destRotationDegrees=$destRotationDegrees, sourceRotationDegrees=" +
                        "$sourceRotationDegrees, isOppositeFacing=$isOppositeFacing, result=$result"
                )
            }
            return result
        }

        @JvmStatic
        fun logLockerMore(action: String) {
            logEvent("locker_more", action)
        }

        /**
         * Returns 0 when application is null, the path is null or empty, or measuring throws;
         * otherwise it returns what MediaFileUtils.getFileSize reports.
         */
        fun getVerifiedFileLength(application: Application?, path: String?): Long {
            var length = 0L
            if (application != null && path != null && path.isNotEmpty()) {
                try {
                    // An SD card path without tree URI permission is reported to the event log,
                    // Logger2 and FirebaseUtil, but the size is still read from the same path
                    // afterwards.
                    if (PathUtil.isSdCardPath(path) && !FileUtil.hasTreeUriPermission()) {
                        Logger2.warnTag("FileSizeUtils", "move_length_fallback: SD path without SAF, path=$path")
                        logEvent("move_result", "saf_length_fallback_sd")
                        FirebaseUtil.logMessage("move fallback: length_fallback storage=sd")
                    }
                    length = MediaFileUtils.getFileSize(application, path)
                } catch (e: Exception) {
                    Logger2.errorTag("FileSizeUtils", "getVerifiedFileLength error, path=$path, err=${e.message}")
                }
            }
            return length
        }

        @JvmStatic
        fun logLockerPass(action: String) {
            logEvent("locker_pass", action)
        }

        @JvmStatic
        fun logLockerPassNew(action: String) {
            logEvent("locker_pass_new", action)
        }

        /**
         * Resumes continuation with result only while it is still active, so a continuation that
         * was cancelled or already completed is left untouched.
         */
        fun resumeIfActive(continuation: CancellableContinuation<Any?>, result: Result<Any?>) {
            try {
                continuation.isActive
                continuation.isCompleted
                continuation.isCancelled
                result.toString()
                // Resumes only when the continuation is still active at this point. An exception
                // in any call leaves the continuation unresumed.
                if (!continuation.isActive) {
                    return
                }
                // resumeWith takes both success and failure results, so a failed Result resumes
                // the waiting coroutine with its exception.
                continuation.resumeWith(result)
            } catch (e: Exception) {
                // failures while resuming are ignored
            }
        }

        /** The locker's photo and video events under the names the private preview uses. */
        @JvmStatic
        fun logPrivatePhoto(action: String) = logLockerPhoto(action)

        /**
         * Sends under the "locker_video" category, the same as logLockerVideo.
         */
        @JvmStatic
        fun logPrivateVideo(action: String) = logLockerVideo(action)

        fun logLockerPhoto(action: String) {
            logEvent("locker_photo", action)
        }

        fun logAdBanner(action: String) = logEvent("ad_banner", action)

        fun logLockerPhotoMore(action: String) {
            logEvent("locker_photo_more", action)
        }

        fun logAddFeedback(action: String) = logEvent("add_feedback", action)

        @JvmStatic
        fun logLockerPswdChange(action: String) {
            logEvent("locker_pswd_change", action)
        }

        @JvmStatic
        fun logBackTop(action: String) = logEvent("back_top", action)

        @JvmStatic
        fun logLockerPswdMethodChange(action: String) {
            logEvent("locker_pswdmethod_change", action)
        }

        @JvmStatic
        fun logLockerVideo(action: String) {
            logEvent("locker_video", action)
        }

        @JvmStatic
        fun logBigVideoClean(action: String) = logEvent("bigvideo_clean", action)

        fun logLockerVideoMore(action: String) {
            logEvent("locker_video_more", action)
        }

        fun logCleanHome(action: String) = logEvent("clean_home", action)

        fun logMemory(action: String) = logEvent("memory", action)

        fun logClgResultEdit(action: String) = logEvent("clgresult_edit", action)

        fun logNet(action: String) = logEvent("net", action)

        fun logEditCollage(action: String) = logEvent("edit_collage", action)

        fun logOrganizeBin(action: String) = logEvent("organize_bin", action)

        fun logCollageResult(action: String) = logEvent("collage_result", action)

        fun logOrganize(action: String) = logEvent("organize", action)

        @JvmStatic
        fun trackEvent(action: String) {
            // The action goes to ActiveUserTracker.trackOnce, not to Firebase directly, and the
            // isTest:false text is fixed in the message.
            Logger2.debug("event : $action,isTest:false")
            ActiveUserTracker.trackOnce(BaseApplication.getInstance(), action)
        }

        /**
         * Counts "tools_use_day" the first time and again whenever the stored day string differs
         * from today's, and counts "tools_use_total" on every call.
         */
        @JvmStatic
        fun trackDailyToolUse() {
            // The stored value is the date formatted as "MMMM d,yyyy" in the default locale, so
            // the comparison below is between formatted strings rather than dates.
            val lastUseDay = PreferenceStore.getString("to_use_core_operate")
            if (TextUtils.isEmpty(lastUseDay)) {
                PreferenceStore.putValue(
                    SimpleDateFormat("MMMM d,yyyy", Locale.getDefault()).format(Date(System.currentTimeMillis())),
                    "to_use_core_operate"
                )
                trackEvent("tools_use_day")
            } else {
                // Any difference in the formatted text counts as a new day, including one caused
                // by a change of default locale.
                if (lastUseDay != SimpleDateFormat("MMMM d,yyyy", Locale.getDefault()).format(Date(System.currentTimeMillis()))) {
                    PreferenceStore.putValue(
                        SimpleDateFormat("MMMM d,yyyy", Locale.getDefault()).format(Date(System.currentTimeMillis())),
                        "to_use_core_operate"
                    )
                    trackEvent("tools_use_day")
                }
            }
            // Runs on every path, including when the day was already counted.
            trackEvent("tools_use_total")
        }

        @JvmStatic
        fun logPhoto(action: String) = logEvent("photo", action)

        fun logDeepClean(action: String) = logEvent("deep_clean", action)

        @JvmStatic
        fun logPhotoMore(action: String) = logEvent("photo_more", action)

        @JvmStatic
        fun logDelete(action: String) = logEvent("delete", action)

        fun logPmsStorage(action: String) = logEvent("pms_storage", action)

        @JvmStatic
        fun logScreenshotClean(action: String) = logEvent("screenshot_clean", action)

        @JvmStatic
        fun logSearchHome(action: String) = logEvent("search_home", action)

        fun logSettings(action: String) = logEvent("settings", action)

        fun logSettingFaq(action: String) = logEvent("setting_faq", action)

        @JvmStatic
        fun logSimilarClean(action: String) = logEvent("similar_clean", action)

        @JvmStatic
        fun logSlideshow(action: String) = logEvent("slideshow", action)

        fun logSort(action: String) = logEvent("sort", action)

        /**
         * Matches the speed by exact float equality, so 1.25f or 0.5000001f both log
         * "vplay_speed_set_other".
         */
        fun logVplaySpeedSet(speed: Float) {
            val paramName = "vplay_speed_set_" + when (speed) {
                0.5f -> "0.5"
                0.75f -> "0.75"
                1.0f -> "1.0"
                1.5f -> "1.5"
                2.0f -> "2.0"
                else -> "other"
            }
            // The built name goes out as the action of the "vplay" category, not as an event name.
            logVplay(paramName)
        }

        fun logVplay(action: String) = logEvent("vplay", action)

        fun logSub(action: String) = logEvent("sub", action)

        fun logEditor(action: String) = logEvent("editor", action)

        fun logToast(action: String) = logEvent("toast", action)

        fun logUpdate(action: String) = logEvent("update", action)

        fun logFcmLoss(action: String) = logEvent("fcm_loss", action)

        fun logFcmTrackingTags(action: String) = logEvent("fcm_tracking_tags", action)

        @JvmStatic
        fun logEditFit(action: String) = logEvent("edit_fit", action)

        fun logEditAdjust(action: String) = logEvent("edit_adjust", action)

        fun logEditEnhance(action: String) = logEvent("edit_enhance", action)

        fun logEditFilter(action: String) = logEvent("edit_filter", action)

        fun logEditCutout(action: String) = logEvent("edit_cutout", action)

        fun logEditCrop(action: String) = logEvent("edit_crop", action)

        fun logEditRetouch(action: String) = logEvent("edit_retouch", action)

        fun logEditHome(action: String) = logEvent("edit_home", action)

        /** The editor's back dialog logs under this name what the back press logs as [logEditHome]. */
        fun logEditEvent(action: String) = logEditHome(action)

        @JvmStatic
        fun logEditResult(action: String) = logEvent("edit_result", action)
    }

    /**
     * Returns the value unchanged, and a null input gives null.
     */
    override fun encrypt(context: Context?, value: String?): String? {
        return value
    }

    /**
     * Returns the input unchanged, matching encrypt, so a round trip gives back the original text.
     */
    override fun decrypt(context: Context?, cipherText: String?): String? {
        return cipherText
    }

    fun onKeyEvent(event: KeyEvent?): Boolean {
        throw NullPointerException()
    }

    /**
     * Every instance reports a reward amount of 1.
     */
    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String {
        return ""
    }


}
