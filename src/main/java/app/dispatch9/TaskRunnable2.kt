/*
 * Runs one of several background or UI tasks, selected by taskId. The largest, task 3, tracks how
 * many calendar days have passed since the first app open. It logs one-time 1-, 7- and 14-day open
 * events and a one-time new-open event, with flags in PreferenceStore making each fire only once.
 * Other ids show toasts, run a pending open-ad action when the app is in the foreground, save
 * private data, or shut down ResourceCache's executor and handler thread once nothing is using
 * them. Ids 0, 1, 2 and 4 throw UnsupportedOperationException, and id 10 does nothing.
 */
package app.dispatch9

import app.analytics.AnalyticsLogger
import app.base.ToastHelper
import app.config2.AppOpenSettings
import app.download.ResourceCache
import app.editor.support.PrivateDataUtil
import app.lifecycle.AppLifecycleTracker
import app.logging.Logger2
import app.prefs.PreferenceStore
import app.text.StringFormatter
import base.UnitValue
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DateFormatter
import com.ga.editor.basecommon.language.LanguageUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.utils.AppForegroundTracker
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Unlisted ids fall through to the ResourceCache cleanup branch.
 */
class TaskRunnable2(val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            // 0, 1, 2, 4: AppLovin and InMobi internals, reached only inside those SDKs.
            0, 1, 2, 4 -> throw UnsupportedOperationException("TaskRunnable2 taskId $taskId")
            3 -> {
                val openCount = AppOpenSettings.getIntSetting()
                val extraSetting = AppOpenSettings.firstOpenTimeKey
                // When the open counter is still 0, the current time is stored as the first-open
                // time. Later runs then read that time back instead of overwriting it.
                if (openCount == 0) {
                    PreferenceStore.put(System.currentTimeMillis(), extraSetting)
                }
                // If no first-open time is stored, the current time is used, which gives a gap of
                // 0 days.
                val openTimestamp = PreferenceStore.getLongOrDefault(System.currentTimeMillis(), extraSetting).toLong()
                CommonHelper.decodeString("", "")
                val currentTimestamp = System.currentTimeMillis()
                // Both times are formatted to yyyy-MM-dd and parsed back, so the difference counts
                // calendar-day changes rather than full 24-hour periods. For example, a first open
                // at 23:50 and a current time of 00:10 the next day gives 1 day.
                val firstOpenDate = SimpleDateFormat("yyyy-MM-dd", LanguageUtils.getDefaultLocale(AppLifecycleTracker.currentContext())).format(Date(openTimestamp))
                val firstOpenDateMillis = DateFormatter.parseDateToMillis(firstOpenDate)
                val currentDate = SimpleDateFormat("yyyy-MM-dd", LanguageUtils.getDefaultLocale(AppLifecycleTracker.currentContext())).format(Date(currentTimestamp))
                val daysSinceFirstOpen = ((DateFormatter.parseDateToMillis(currentDate) - firstOpenDateMillis) / 86400000L).toInt()
                // At 14 days or more, any milestone not yet logged is logged now, in the order 14,
                // 7, then 1. Each milestone has its own flag, so an event skipped earlier is
                // caught up without being repeated.
                if (daysSinceFirstOpen >= 14) {
                    val logged14DaysKey = AppOpenSettings.logged14DaysKey
                    val logged14DaysAlready = PreferenceStore.getBoolean(logged14DaysKey, false)
                    CommonHelper.decodeString("", "")
                    if (!logged14DaysAlready) {
                        AppOpenSettings.logAppOpenEvent(14, AppOpenSettings.getIntSetting())
                        val logged7DaysKey = AppOpenSettings.logged7DaysKey
                        val logged7DaysAlready = PreferenceStore.getBoolean(logged7DaysKey, false)
                        CommonHelper.decodeString("", "")
                        if (!logged7DaysAlready) {
                            AppOpenSettings.logAppOpenEvent(7, AppOpenSettings.getIntSetting())
                            PreferenceStore.put(true, logged7DaysKey)
                        }
                        if (!AppOpenSettings.getBooleanSetting()) {
                            AppOpenSettings.logAppOpenEvent(1, AppOpenSettings.getIntSetting())
                            PreferenceStore.put(true, AppOpenSettings.boolSettingKey)
                        }
                        // The 14-day flag is set last, so the whole 14-day block runs at most
                        // once.
                        PreferenceStore.put(true, logged14DaysKey)
                    }
                } else if (daysSinceFirstOpen >= 7) {
                    val logged7DaysKey = AppOpenSettings.logged7DaysKey
                    val logged7DaysAlready = PreferenceStore.getBoolean(logged7DaysKey, false)
                    CommonHelper.decodeString("", "")
                    if (!logged7DaysAlready) {
                        AppOpenSettings.logAppOpenEvent(7, AppOpenSettings.getIntSetting())
                        if (!AppOpenSettings.getBooleanSetting()) {
                            AppOpenSettings.logAppOpenEvent(1, AppOpenSettings.getIntSetting())
                            PreferenceStore.put(true, AppOpenSettings.boolSettingKey)
                        }
                        PreferenceStore.put(true, logged7DaysKey)
                    }
                } else if (daysSinceFirstOpen >= 1) {
                    if (!AppOpenSettings.getBooleanSetting()) {
                        AppOpenSettings.logAppOpenEvent(1, AppOpenSettings.getIntSetting())
                        PreferenceStore.put(true, AppOpenSettings.boolSettingKey)
                    }
                }
                val loggedDailyKey2 = AppOpenSettings.newOpenLoggedKey
                val loggedDailyKey2Already = PreferenceStore.getBoolean(loggedDailyKey2, false)
                CommonHelper.decodeString("", "")
                // The new-open event fires only once. It needs a stored alternate timestamp
                // greater than 0 and more than 86400000 ms (one day) since the primary timestamp.
                if (!loggedDailyKey2Already) {
                    val alternateTimestampKey = CommonHelper.decodeString("", "")
                    val alternateLastTimestamp = PreferenceStore.getLong(alternateTimestampKey).toLong()
                    if (alternateLastTimestamp > 0L) {
                        val currentTimestamp2 = System.currentTimeMillis()
                        val primaryTimestampKey = CommonHelper.decodeString("", "")
                        val primaryLastTimestamp = PreferenceStore.getLong(primaryTimestampKey).toLong()
                        CommonHelper.decodeString("", "")
                        val diff = currentTimestamp2 - primaryLastTimestamp
                        if (diff > 86400000L) {
                            val daysFromStart = PreferenceStore.getInt(0, AppOpenSettings.newOpenCountKey)
                            CommonHelper.decodeString("", "")
                            // The event name carries the current value of the new-open counter;
                            // for example, a counter of 3 gives app_open_new_3.
                            AnalyticsLogger.logEvent("app_open", "app_open_new_${daysFromStart.toInt()}")
                            PreferenceStore.put(true, loggedDailyKey2)
                        }
                    }
                }
                // Both counters grow only during the first 14 days, so after that their values
                // stay fixed.
                if (daysSinceFirstOpen < 14) {
                    PreferenceStore.put(AppOpenSettings.getIntSetting() + 1, AppOpenSettings.intSettingKey)
                    val daysSinceStartKey = AppOpenSettings.newOpenCountKey
                    val daysSinceStart = PreferenceStore.getInt(0, daysSinceStartKey)
                    CommonHelper.decodeString("", "")
                    PreferenceStore.put(daysSinceStart.toInt() + 1, daysSinceStartKey)
                }
            }
            5 -> {
                try {
                    // Any exception from showing the toast is printed and does not escape run().
                    ToastHelper.showOnce(2131232035, 2131232473, CompatUtil.getString2(2131887590))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            6 -> {
                ToastHelper.showAboveBottom(CompatUtil.getString2(2131887053))
            }
            7 -> {
                // The pending open-ad action runs only while the app is in the foreground. In the
                // background it is logged and kept for a later attempt.
                val action = AppForegroundTracker.openAdRequest
                if (action != null) {
                    val appInForeground = AppForegroundTracker.isAppInForeground()
                    val tag = AppForegroundTracker.TAG
                    if (!appInForeground) {
                        Logger2.infoTag(tag, CommonHelper.decodeString("", ""))
                    } else {
                        Logger2.infoTag(tag, CommonHelper.decodeString("", ""))
                        // The request is cleared before it runs, so it runs only once, even if it
                        // throws.
                        AppForegroundTracker.openAdRequest = null
                        try {
                            action.run()
                        } catch (e: Throwable) {
                            // A failure is logged as a warning with the exception message and is
                            // not rethrown.
                            val message = StringFormatter.format("show action failed: ", e.message)
                            Logger2.warnTag(AppForegroundTracker.TAG, message)
                        }
                    }
                }
            }
            8 -> {
                // The value 200 is substituted into a format string resource to build the toast
                // text.
                ToastHelper.showWithDefaults(2131232041, 2131232474, String.format(CompatUtil.getString2(2131887294), 200))
            }
            9 -> {
                val tag = PrivateViewModel.TAG
                try {
                    try {
                        // Save failures are printed and swallowed, so this task never throws.
                        PrivateDataUtil.savePrivateData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Throwable) {
                }
            }
            10 -> {
            }
            else -> {
                // Cleanup runs under ResourceCache.taskLock. It happens only when no work is
                // active and an executor exists, so a busy cache keeps its executor.
                val lock = ResourceCache.taskLock
                val taskLock = lock
                synchronized(lock) {
                    if (ResourceCache.activeCount.get() == 0 && ResourceCache.executor != null) {
                        val appContext = ResourceCache.application
                        synchronized(taskLock) {
                            val executor = ResourceCache.executor
                            if (executor != null && !executor.isShutdown) {
                                // The executor is shut down only if it is not already shut down.
                                // Its references are then cleared, so a later user must create a
                                // new one.
                                executor.shutdown()
                            }
                            ResourceCache.executor = null
                            val thread = ResourceCache.executorThread
                            if (thread != null) {
                                // quitSafely lets messages that are already due finish before the
                                // handler thread stops.
                                thread.quitSafely()
                            }
                            ResourceCache.executorThread = null
                            ResourceCache.executorHandler = null
                            val unit = UnitValue
                        }
                    }
                    // The pending cleanup reference is cleared whether or not teardown happened,
                    // so a new cleanup can be scheduled.
                    ResourceCache.cleanupTask = null
                    val unit = UnitValue
                }
            }
        }
    }
}
