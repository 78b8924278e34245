package com.ga.editor.basecommon.baseUtil

/**
 * Every method ends in an empty body, so nothing passed here is written to logcat.
 */
object GLog {
    private val level: Int = 0

    fun logErrorWithMessage(message: String, throwable: Throwable) {
        this.logMessageWithError("System.err", message, throwable)
    }

    fun logFatal(throwable: Throwable) {
        this.logMessageWithError("System.err", "fatal: ", throwable)
    }

    fun logInfo(message: String) {
        this.logMessage("System.err", message)
    }

    fun logMessage(tag: String, message: String) {
        // Output is disabled.
    }

    fun logMessageWithError(tag: String, message: String, throwable: Throwable) {
        // Output is disabled.
    }
}
