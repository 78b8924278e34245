package phone.cleaner.cache.junk.clean

/** Where a junk scan or clean is. */
enum class ProgressState {
    START,
    SCANNING,
    SCAN_SUCCESS,
    SCAN_EXCEPTION,
    CLEANING,
}
