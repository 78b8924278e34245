package phone.cleaner.cache.junk.app

import android.app.Application
import java.io.PrintWriter
import java.io.StringWriter

class ErrorLogger(val context: Application) {

    companion object {
        @JvmStatic
        fun getInstance(): ErrorLogger = ErrorLogger(
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
        )

        /** Logs [t] under [tag] with [msg]. */
        @JvmStatic
        fun log(tag: String, msg: String, t: Throwable) {
            app.logging.Logger2.errorTag(tag, msg, t)
        }

        // Renders the stack traces of the exception and its whole cause chain; the text is not used further.
        @JvmStatic
        fun logException(e: Exception) {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            e.printStackTrace(printWriter)
            var cause = e.cause
            while (cause != null) {
                cause.printStackTrace(printWriter)
                cause = cause.cause
            }
            // Closing flushes the PrintWriter so the whole trace reaches the StringWriter before
            // it is read.
            printWriter.close()
            writer.toString()
        }
    }
}
