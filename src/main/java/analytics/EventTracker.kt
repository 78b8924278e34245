/*
 * Routes the app's analytics calls to the AnalyticsLogger companion and keeps no state, so calls
 * need no order. Most methods forward one action string to the logger method of the same name.
 * Others send a caller-named event through sendAnalyticsEvent, with the application instance and
 * no parameter, or a category and action pair through logEvent. A few helpers compute rather than
 * forward: joinEventName gives "_" plus the tag, or an empty string when the name or tag is empty.
 * getGridSpanCount compares total memory, divided by 1024 twice, with MemoryChecker.minRamMb.
 */
package analytics

import android.content.Context
import app.analytics.AnalyticsLogger
import android.media.MediaMetadataRetriever
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.MobileUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker

/** The analytics event logger (app.analytics.AnalyticsLogger) under the name these screens use. */
object EventTracker {
    /**
     * The companion object is exposed as a static field, so Java code can reach the logger through
     * this object too.
     */
    @JvmField
    val AnalyticsLogger = app.analytics.AnalyticsLogger.Companion

    /** An event with no action parameter. */
    @JvmStatic
    fun logEvent(event: String?) = AnalyticsLogger.sendAnalyticsEvent(BaseApplication.getInstance(), event, null, true)

    /**
     * Each method from here down to logEditResult passes its action on unchanged; which category
     * or event results is decided by the logger method it calls.
     */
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

    // Events whose name the caller gives; each goes out as that one event.
    @JvmStatic @JvmOverloads fun logAction(event: String? = null) { if (event != null) logEvent(event) }
    /**
     * Unlike logAction above, these methods do not check for null: a null event goes straight to
     * sendAnalyticsEvent through the one-argument logEvent.
     */
    @JvmStatic fun logEditEvent(event: String?) = logEvent(event)
    @JvmStatic fun logFcm(event: String?) = logEvent(event)
    @JvmStatic fun logLockEvent(event: String?) = logEvent(event)
    @JvmStatic fun logHomeMenu(event: String?) = logEvent(event)
    @JvmStatic fun logHomeSelect(event: String?) = logEvent(event)
    @JvmStatic fun logFileMore(event: String?) = logEvent(event)
    @JvmStatic fun trackEditSelect(event: String?) = logEvent(event)
    @JvmStatic fun trackEditAdd(event: String?) = logEvent(event)
    @JvmStatic fun trackListSelect(event: String?) = logEvent(event)
    @JvmStatic fun trackFolderSelect(event: String?) = logEvent(event)
    @JvmStatic fun trackAlbumSelect(event: String?) = logEvent(event)
    @JvmStatic fun logPageEvent(event: String?) = logEvent(event)
    @JvmStatic fun logDirEvent(event: String?) = logEvent(event)
    @JvmStatic fun logRecoveryEvent(event: String?) = logEvent(event)
    @JvmStatic fun logRecoveryOption(event: String?) = logEvent(event)

    // Events with a category and an action, both given by the caller.
    @JvmStatic fun sendEvent(category: String?, action: String?) = AnalyticsLogger.logEvent(category, action)
    /**
     * Same call as sendEvent, under another name.
     */
    @JvmStatic fun logCategoryEvent(category: String?, action: String?) = AnalyticsLogger.logEvent(category, action)

    /** A move into the locker; its event name is hidden like the others. */
    @JvmStatic fun reportLockerMove() = logEvent(CommonHelper.decodeString("", ""))

    /** The container format (MIME type) of a played video, under the hidden video-format category. */
    @JvmStatic fun reportVideoFormat(filePath: String) {
        // The retriever is created per call, and the finally block below releases it whether or
        // not reading succeeds.
        val retriever = MediaMetadataRetriever()
        // A RuntimeException from setDataSource or extractMetadata becomes a null MIME type, so
        // the event falls back to the file extension instead of failing.
        val mime = try {
            retriever.setDataSource(filePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
        } catch (e: RuntimeException) {
            null
        } finally {
            // Runs on both the success path and the exception path, so the retriever is never left
            // open.
            retriever.release()
        }
        // Example: with no MIME type, "/d/clip.mp4" sends "mp4" as the action, while a path with
        // no dot sends an empty string, since substringAfterLast returns its default when the
        // delimiter is missing.
        AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""), mime ?: filePath.substringAfterLast('.', ""))
    }

    /** Events are handed on as they are logged, so nothing is held back to flush. */
    @JvmStatic fun flush() = Unit

    /** The suffix of an event name for [name]'s [tag]: empty when there is no tag. */
    @JvmStatic fun joinEventName(name: String, tag: String?): String =
        if (name.isEmpty() || tag.isNullOrEmpty()) "" else "_$tag"

    /**
     * How many pictures one collage may take: 20 on a device whose RAM is above the app's
     * low-memory line (MemoryChecker.minRamMb), else 9.
     */
    @JvmStatic fun getGridSpanCount(context: Context): Int =
        if (MobileUtils.getTotalMemory(context) / 1024 / 1024 > MemoryChecker.minRamMb) 20 else 9
}
