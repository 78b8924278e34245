package logging

import app.logging.Logger2

// Logging with the receiver as the tag, as the media workers write it.

fun String.logDebugTag(msg: String) = Logger2.debugTag(this, msg)

fun String.logInfoTag(msg: String) = Logger2.infoTag(this, msg)

fun String.logWarn(msg: String) = Logger2.warnTag(this, msg)

fun String.logErrorTag(msg: String) = Logger2.errorTag(this, msg)

fun String.logErrorTagWithThrowable(msg: String, tr: Throwable) = Logger2.errorTag(this, msg, tr)

fun logWarn(msg: String) = Logger2.warn(msg)
fun logError(msg: String) = Logger2.error(msg)
