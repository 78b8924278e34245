package analytics

import app.analytics.AnalyticsLogger
import app.base.BaseApplication

/** The analytics event logger (app.analytics.AnalyticsLogger) under the name these screens use. */
object EventTracker {
    @JvmField
    val AnalyticsLogger = app.analytics.AnalyticsLogger.Companion

    /** An event with no action parameter. */
    @JvmStatic
    fun logEvent(event: String?) = AnalyticsLogger.sendAnalyticsEvent(BaseApplication.getInstance(), event, null, true)

    @JvmStatic
    fun logEditAdd(action: String) = AnalyticsLogger.logEditAdd(action)

    @JvmStatic
    fun logEvent(category: String?, action: String?) = AnalyticsLogger.logEvent(category, action)

    @JvmStatic
    fun logTrashSelect(action: String) = AnalyticsLogger.logTrashSelect(action)

    @JvmStatic
    fun logVedit(action: String) = AnalyticsLogger.logVedit(action)

    @JvmStatic
    fun logPmsFcm(action: String) = AnalyticsLogger.logPmsFcm(action)

    @JvmStatic
    fun logVideoMore(action: String) = AnalyticsLogger.logVideoMore(action)

    @JvmStatic
    fun logFileSelect(action: String) = AnalyticsLogger.logFileSelect(action)

    @JvmStatic
    fun logFileSelectMore(action: String) = AnalyticsLogger.logFileSelectMore(action)

    @JvmStatic
    fun logHome1SelectMore(action: String) = AnalyticsLogger.logHome1SelectMore(action)

    @JvmStatic
    fun logLock(action: String) = AnalyticsLogger.logLock(action)

    @JvmStatic
    fun logLockerRecoveryManage(action: String) = AnalyticsLogger.logLockerRecoveryManage(action)

    @JvmStatic
    fun logLockerFileMore(action: String) = AnalyticsLogger.logLockerFileMore(action)

    @JvmStatic
    fun logLockerFileSelectMore(action: String) = AnalyticsLogger.logLockerFileSelectMore(action)

    @JvmStatic
    fun logLockerMore(action: String) = AnalyticsLogger.logLockerMore(action)

    @JvmStatic
    fun logLockerPass(action: String) = AnalyticsLogger.logLockerPass(action)

    @JvmStatic
    fun logLockerPassNew(action: String) = AnalyticsLogger.logLockerPassNew(action)

    @JvmStatic
    fun logLockerPhoto(action: String) = AnalyticsLogger.logLockerPhoto(action)

    @JvmStatic
    fun logAdBanner(action: String) = AnalyticsLogger.logAdBanner(action)

    @JvmStatic
    fun logLockerPhotoMore(action: String) = AnalyticsLogger.logLockerPhotoMore(action)

    @JvmStatic
    fun logLockerPswdChange(action: String) = AnalyticsLogger.logLockerPswdChange(action)

    @JvmStatic
    fun logLockerPswdMethodChange(action: String) = AnalyticsLogger.logLockerPswdMethodChange(action)

    @JvmStatic
    fun logLockerVideoMore(action: String) = AnalyticsLogger.logLockerVideoMore(action)

    @JvmStatic
    fun logMemory(action: String) = AnalyticsLogger.logMemory(action)

    @JvmStatic
    fun logNet(action: String) = AnalyticsLogger.logNet(action)

    @JvmStatic
    fun logEditCollage(action: String) = AnalyticsLogger.logEditCollage(action)

    @JvmStatic
    fun trackEvent(action: String) = AnalyticsLogger.trackEvent(action)

    @JvmStatic
    fun trackDailyToolUse() = AnalyticsLogger.trackDailyToolUse()

    @JvmStatic
    fun logPhoto(action: String) = AnalyticsLogger.logPhoto(action)

    @JvmStatic
    fun logPhotoMore(action: String) = AnalyticsLogger.logPhotoMore(action)

    @JvmStatic
    fun logDelete(action: String) = AnalyticsLogger.logDelete(action)

    @JvmStatic
    fun logSimilarClean(action: String) = AnalyticsLogger.logSimilarClean(action)

    @JvmStatic
    fun logSlideshow(action: String) = AnalyticsLogger.logSlideshow(action)

    @JvmStatic
    fun logSort(action: String) = AnalyticsLogger.logSort(action)

    @JvmStatic
    fun logVplay(action: String) = AnalyticsLogger.logVplay(action)

    @JvmStatic
    fun logSub(action: String) = AnalyticsLogger.logSub(action)

    @JvmStatic
    fun logToast(action: String) = AnalyticsLogger.logToast(action)

    @JvmStatic
    fun logFcmTrackingTags(action: String) = AnalyticsLogger.logFcmTrackingTags(action)

    @JvmStatic
    fun logEditFit(action: String) = AnalyticsLogger.logEditFit(action)

    @JvmStatic
    fun logEditAdjust(action: String) = AnalyticsLogger.logEditAdjust(action)

    @JvmStatic
    fun logEditEnhance(action: String) = AnalyticsLogger.logEditEnhance(action)

    @JvmStatic
    fun logEditRetouch(action: String) = AnalyticsLogger.logEditRetouch(action)

    @JvmStatic
    fun logEditResult(action: String) = AnalyticsLogger.logEditResult(action)
}
