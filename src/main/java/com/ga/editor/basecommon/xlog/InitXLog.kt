/*
 * Sets up xlog with logcat and file output: the file printer is built on the IO dispatcher, then
 * XLog.init runs back on the caller's context.
 */
package com.ga.editor.basecommon.xlog

import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.AndroidPrinter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initXLog(configBuilder: LogConfiguration.Builder, isTest: Boolean, logDir: File) {
    val filePrinter = withContext(Dispatchers.IO) { createFilePrinter(logDir) }
    XLog.init(configBuilder.build(), AndroidPrinter(isTest), filePrinter)
    // Set only after XLog.init returns, so code checking it sees logging already configured.
    initialized = true
}
