package trace

/** Shortens a stack trace before it is kept. */
interface StackTraceTrimmer {
    fun trimStackTrace(original: Array<StackTraceElement>): Array<StackTraceElement>
}
