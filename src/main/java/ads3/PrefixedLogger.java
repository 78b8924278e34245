/*
 * Wraps an AdjustTouchListener sink with a hierarchical prefix that nested loggers extend. child
 * joins the current prefix, "." and a segment, and element appends a bracketed index, so loggers
 * can name paths such as a.b[2]. Each message reaches the sink built from the prefix, ": " and the
 * text, or as the prefix alone when the text is empty. The log methods pass 0 and the warn methods
 * pass 1 as the sink's second argument.
 */
package ads3;

import app.data.TaskDispatcher;

public final class PrefixedLogger {

    public static final PrefixedLogger ROOT = new PrefixedLogger(AdjustTouchListener.INSTANCE, "", false);

    public final AdjustTouchListener sink;
    public final String prefix;
    public final boolean enabled;

    public PrefixedLogger(AdjustTouchListener log, String prefix, boolean enabled) {
        sink = log;
        this.prefix = prefix;
        this.enabled = enabled;
    }

    public PrefixedLogger child(String segment) {
        // From the root's empty prefix, child("a") yields "a" and not ".a".
        String p = prefix.isEmpty() ? segment : TaskDispatcher.concat3(prefix, ".", segment);
        return new PrefixedLogger(sink, p, enabled);
    }

    public void logCode(int msgCode) {
        String text = formatMessage("");
        sink.log(0, 0, msgCode, text);
    }

    public void logMessage(int msgCode, String message) {
        String text = formatMessage(message);
        sink.log(0, 0, msgCode, text);
    }

    public String formatMessage(String message) {
        if (message.isEmpty()) {
            return prefix;
        }
        return TaskDispatcher.concat3(prefix, ": ", message);
    }

    public PrefixedLogger element(int index) {
        // A logger with prefix "a" and index 2 yields "a[2]".
        return new PrefixedLogger(sink, prefix + "[" + index + "]", enabled);
    }

    public void warnMessage(int msgCode, String message) {
        String text = formatMessage(message);
        sink.log(0, 1, msgCode, text);
    }

    public void warnCode(int msgCode) {
        String text = formatMessage("");
        sink.log(0, 1, msgCode, text);
    }
}
