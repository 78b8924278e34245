package logging

import app.logging.Logger2

/** Debug trace lines (config timeouts, story ids, ad ids); written through Logger2. */
object DebugLog {
    private const val TAG = "debugLog"

    @JvmStatic fun log(msg: String?) = Logger2.debugTag(TAG, msg.toString())
    @JvmStatic fun log(tag: String?, msg: String?) = Logger2.debugTag(tag ?: TAG, msg.toString())
    @JvmStatic fun event(msg: String?) = Logger2.infoTag(TAG, msg.toString())
}
