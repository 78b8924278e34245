/*
 * Forwards every call, under many overlapping names, to Logger2, so callers may use whichever
 * spelling they import. Overloads that take a nullable tag replace a null tag with the trace tag.
 * The *Tag forms pass their tag unchanged, and the untagged forms use Logger2's own untagged
 * methods. The level checks ask android.util.Log directly instead of Logger2.
 */
package logging

import app.logging.Logger2

/** Tagged logging as the transfer, arrange and ad code call it; everything goes through Logger2. */
object Logger {
    /**
     * The tag used in place of a null tag by the nullable-tag overloads.
     */
    private const val TRACE = "traceLog"

    @JvmStatic fun debug(msg: String) = Logger2.debug(msg)
    /**
     * A null tag becomes TRACE here, and d, verbose and log(tag, msg) all route through this
     * method, so they share that fallback.
     */
    @JvmStatic fun debug(tag: String?, msg: String) = Logger2.debugTag(tag ?: TRACE, msg)
    @JvmStatic fun d(tag: String?, msg: String) = debug(tag, msg)
    @JvmStatic fun verbose(tag: String?, msg: String) = debug(tag, msg)
    @JvmStatic fun log(msg: String) = Logger2.debug(msg)
    @JvmStatic fun info(msg: String) = Logger2.info(msg)
    @JvmStatic fun info(tag: String?, msg: String) = Logger2.infoTag(tag ?: TRACE, msg)
    @JvmStatic fun warn(msg: String) = Logger2.warn(msg)
    @JvmStatic fun warn(tag: String?, msg: String) = Logger2.warnTag(tag ?: TRACE, msg)
    @JvmStatic fun error(msg: String) = Logger2.error(msg)
    @JvmStatic fun error(tag: String?, msg: String) = Logger2.errorTag(tag ?: TRACE, msg)
    @JvmStatic fun debugTag(tag: String, msg: String) = Logger2.debugTag(tag, msg)
    @JvmStatic fun infoTag(tag: String, msg: String) = Logger2.infoTag(tag, msg)
    @JvmStatic fun warnTag(tag: String, msg: String) = Logger2.warnTag(tag, msg)
    @JvmStatic fun errorTag(tag: String, msg: String) = Logger2.errorTag(tag, msg)
    @JvmStatic fun errorTag(tag: String, msg: String, tr: Throwable) = Logger2.errorTag(tag, msg, tr)
    @JvmStatic fun d(msg: String) = Logger2.debug(msg)
    @JvmStatic fun i(msg: String) = Logger2.info(msg)
    @JvmStatic fun w(tag: String?, msg: String) = warn(tag, msg)
    @JvmStatic fun log(tag: String?, msg: String) = debug(tag, msg)
    /**
     * The throwable forms keep the same null-tag fallback as the two-argument ones.
     */
    @JvmStatic fun e(tag: String?, msg: String, tr: Throwable) = Logger2.errorTag(tag ?: TRACE, msg, tr)
    @JvmStatic fun error(tag: String?, msg: String, tr: Throwable) = Logger2.errorTag(tag ?: TRACE, msg, tr)

    /** Whether android.util.Log would print [tag] at [level] (Log.DEBUG …). */
    @JvmStatic fun isLevelEnabled(level: Int, tag: String): Boolean = android.util.Log.isLoggable(tag, level)
    /**
     * Only tests the level, as isLevelEnabled does; it writes nothing.
     */
    @JvmStatic fun log(level: Int, tag: String): Boolean = isLevelEnabled(level, tag)
}

/** The same logger under the names LogUtil and PermissionFlowLogger. */
typealias LogUtil = Logger
typealias PermissionFlowLogger = Logger
