/*
 * Startup task that sets up XLog. createResult builds a daily-named file printer under the app's
 * traces directory. onResult installs that printer together with a logcat printer, marks Logger2
 * initialized and replays the logs queued before that point. onResult expects the
 * FilePrinterHolder that createResult returns.
 */
package tracelog

import android.content.Context
import app.logging.FilePrinterHolder
import app.logging.Logger2
import app.startup3.BaseStartupTask
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.PatternFlattener
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.Printer
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2
import com.ga.editor.basecommon.baseUtil.GLog
import java.io.File

class TraceLogInitializer : BaseStartupTask<Any>() {
    override fun createResult(context: Context): Any {
        val filePrinter = FilePrinter.Builder(File(context.filesDir, "traces").path)
                .fileNameGenerator(Logger2.DailyLogFileNameGenerator())
                .backupStrategy(FileSizeBackupStrategy2(10 * 1024 * 1024L, 7))
                .flattener(PatternFlattener("{d} {l} {t}: {m}"))
                .build()
        return FilePrinterHolder(filePrinter)
    }

    override fun onResult(result: Any) {
        val holder = result as FilePrinterHolder
        val configuration = LogConfiguration.Builder()
                .logLevel(LogLevel.INFO)
                .tag("traceLog")
                .build()
        // Each message at INFO or above goes both to logcat and to the trace file.
        val logPrinters = arrayOf<Printer>(AndroidPrinter(false), holder.printer)
        XLog.init(configuration, *logPrinters)
        Logger2.initialized = true

        GLog.logMessage("traceLog", "xLog init success.")
        Logger2.pendingLogs.let {
            if (it.isNotEmpty()) {
                GLog.logMessage("traceLog", "flushing ${it.size} pending logs...")
                // Each queued entry is written at info level under its own tag, prefixed with the
                // time it was recorded in ms.
                it.forEach { log ->
                    XLog.tag(log.tag).i("[happen on ${log.timestamp} ms] ${log.msg}")
                }
                // Clearing after the replay keeps the same entries from being written again on a
                // later flush.
                it.clear()
            }
        }
    }


}
