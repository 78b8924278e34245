package clock

/** The last timestamp handed out, so the next one can be kept strictly later. */
object MonotonicClock {
    @Volatile
    var lastMillis: Long = 0L
}
