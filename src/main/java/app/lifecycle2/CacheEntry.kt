package app.lifecycle2

/** Receives the value that a posted task's reply carries. */
fun interface CacheEntry {
    fun onValue(value: Any?)
}
