/*
 * Routes app logging to XLog and buffers messages while XLog is not ready. Every level method
 * first calls queueIfNotInitialized. While initialized is false, the tag and message go into
 * pendingLogs with a timestamp, a notice goes to GLog, and XLog is not called. Once initialized is
 * true, calls go straight to XLog, tagged or not, and untagged ones are buffered under "traceLog".
 * The alias methods near the end only forward to these.
 */
package app.logging

import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import com.ga.editor.basecommon.baseUtil.GLog
import java.util.Collections

object Logger2 {

    /**
     * Each add is synchronized, so buffering is safe from many threads. Iterating the list still
     * needs a synchronized block on it.
     */
    @JvmField
    val pendingLogs: MutableList<PendingLog> = Collections.synchronizedList(ArrayList())

    /**
     * Volatile so a change made on one thread is seen by log calls on every other thread.
     */
    @Volatile
    @JvmField
    var initialized = false

    // Buffers the entry while XLog is not initialised yet; returns true when it was buffered.
    private fun queueIfNotInitialized(tag: String, msg: String): Boolean {
        if (!initialized) {
            pendingLogs.add(PendingLog(tag, msg))
            GLog.logMessage(tag, "xLog init is not yet done.")
        }
        return !initialized
    }

    @JvmStatic
    fun debug(msg: String) {
        if (queueIfNotInitialized("traceLog", msg)) return

        XLog.d(msg)
    }

    @JvmStatic
    fun info(msg: String) {
        if (queueIfNotInitialized("traceLog", msg)) return

        XLog.i(msg)
    }

    @JvmStatic
    fun warn(msg: String) {
        if (queueIfNotInitialized("traceLog", msg)) return

        XLog.w(msg)
    }

    @JvmStatic
    fun error(msg: String) {
        if (queueIfNotInitialized("traceLog", msg)) return

        XLog.e(msg)
    }

    @JvmStatic
    fun error(msg: String, tr: Throwable) {

        // When buffered, only the message is kept and the throwable is not stored.
        if (queueIfNotInitialized("traceLog", msg)) return

        XLog.e(msg, tr)
    }

    @JvmStatic
    fun debugTag(tag: String, msg: String) {
        if (queueIfNotInitialized(tag, msg)) return

        XLog.tag(tag).d(msg)
    }

    /** [infoTag] under the name some Java callers use. */
    @JvmStatic
    fun info(tag: String, msg: String) = infoTag(tag, msg)

    @JvmStatic
    fun infoTag(tag: String, msg: String) {
        if (queueIfNotInitialized(tag, msg)) return

        XLog.tag(tag).i(msg)
    }

    @JvmStatic
    fun warnTag(tag: String, msg: String) {
        if (queueIfNotInitialized(tag, msg)) return

        XLog.tag(tag).w(msg)
    }

    @JvmStatic
    fun errorTag(tag: String, msg: String) {
        if (queueIfNotInitialized(tag, msg)) return

        XLog.tag(tag).e(msg)
    }

    @JvmStatic
    fun errorTag(tag: String, msg: String, tr: Throwable) {
        if (queueIfNotInitialized(tag, msg)) return

        XLog.tag(tag).e(msg, tr)
    }

    // errorTag with a throwable, under the name its callers use
    @JvmStatic
    fun errorTagWithThrowable(tag: String, msg: String, tr: Throwable) = errorTag(tag, msg, tr)

    // The same calls under the names other callers use.
    @JvmStatic fun d(tag: String, msg: String) = debugTag(tag, msg)
    @JvmStatic fun debug(tag: String, msg: String) = debugTag(tag, msg)
    /**
     * There is no verbose level, so verbose and log both write at debug level under "traceLog".
     */
    @JvmStatic fun verbose(msg: String) = debug(msg)
    @JvmStatic fun log(msg: String) = debug(msg)
    @JvmStatic fun logDebug(tag: String, msg: String) = debugTag(tag, msg)
    @JvmStatic fun logDebugTag(tag: String, msg: String) = debugTag(tag, msg)
    @JvmStatic fun logError(tag: String, msg: String) = errorTag(tag, msg)
    @JvmStatic fun logDebugError(tag: String, msg: String, tr: Throwable) = errorTag(tag, msg, tr)

    /**
     * The timestamp records when the entry was buffered, not when it is later written.
     */
    data class PendingLog(
        val tag: String,
        val msg: String,
        val timestamp: Long = System.currentTimeMillis()
    )

    /**
     * Uses the date-based name from DateFileNameGenerator and adds ".log", so a generated name "X"
     * becomes "X.log".
     */
    class DailyLogFileNameGenerator : DateFileNameGenerator() {
        override fun generateFileName(logLevel: Int, timestamp: Long): String {
            return super.generateFileName(logLevel, timestamp) + ".log"
        }

    }
}
