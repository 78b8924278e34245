/*
 * Gives many call names to two logging sinks, logMessage and logMessageWithError. Every public
 * method forwards to one of them, and both bodies are empty, so no call here produces output.
 */
package com.ga.editor.basecommon.baseUtil

object GLog {
    private val level: Int = 0

    @JvmStatic
    fun logErrorWithMessage(message: String, throwable: Throwable) {
        this.logMessageWithError("System.err", message, throwable)
    }

    @JvmStatic
    fun logFatal(throwable: Throwable) {
        this.logMessageWithError("System.err", "fatal: ", throwable)
    }

    // The same calls under the short names their callers use
    @JvmStatic
    fun e(throwable: Throwable) = logFatal(throwable)

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable) = logMessageWithError(tag, message, throwable)

    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable) = logMessageWithError(tag, message, throwable)

    /**
     * The tag argument is passed on as the message of logErrorWithMessage.
     */
    @JvmStatic
    fun error(tag: String, throwable: Throwable) = logErrorWithMessage(tag, throwable)

    @JvmStatic
    fun d(tag: String, throwable: Throwable) = logErrorWithMessage(tag, throwable)

    @JvmStatic
    fun d(tag: String, message: String) = logMessage(tag, message)

    @JvmStatic
    fun i(tag: String, message: String) = logMessage(tag, message)

    @JvmStatic
    fun info(tag: String, message: String) = logMessage(tag, message)

    @JvmStatic
    fun debug(tag: String, message: String) = logMessage(tag, message)

    @JvmStatic
    fun log(tag: String, message: String) = logMessage(tag, message)

    @JvmStatic
    fun logInfo(message: String) {
        this.logMessage("System.err", message)
    }

    @JvmStatic
    fun logMessage(tag: String, message: String) {
        // Output is disabled.
    }

    @JvmStatic
    fun logMessageWithError(tag: String, message: String, throwable: Throwable) {
        // Output is disabled.
    }
}
