package settings

import prefs.PreferenceStore

/** What the junk cleaner keeps between runs: the last scan's sizes and times and the rule databases' versions. */
object CacheSettings {
    /** Values are read from the store on every access, so there is nothing to reload. */
    fun refresh() {}

    private const val JUNK_SIZE = "junk_cached_size"
    private const val PENDING_SIZE = "junk_pending_size"
    private const val TOTAL_CLEANED = "junk_total_cleaned"
    private const val TOTAL_PREV = "junk_total_prev"
    private const val LAST_SCAN = "junk_last_scan_time"
    private const val LAST_CLEAN = "junk_last_clean_time"
    private const val CLEAN_TIMES = "junk_clean_times"
    private const val AD_DB_VERSION = "junk_ad_db_version"
    private const val RESIDUAL_DB_VERSION = "junk_residual_db_version"

    /** Total junk found by the last scan. */
    var cachedJunkSize: Long
        get() = PreferenceStore.getLong(JUNK_SIZE)
        set(value) = PreferenceStore.put(value, JUNK_SIZE)

    val junkSize: Long get() = cachedJunkSize

    fun currentJunkSize(): Long = cachedJunkSize

    var lastScanTime: Long
        get() = PreferenceStore.getLong(LAST_SCAN)
        set(value) = PreferenceStore.put(value, LAST_SCAN)

    var cacheLastScanTimestamp: Long
        get() = lastScanTime
        set(value) {
            lastScanTime = value
        }

    /** Size kept for the app's own pending junk entry (/storage/emulated/0/.history/junk). */
    fun getCleanSize(): Long = PreferenceStore.getLong(PENDING_SIZE)

    fun cachedSize(): Long = getCleanSize()

    fun setPendingSize(size: Long) = PreferenceStore.put(size, PENDING_SIZE)

    /** Bytes cleaned by the latest clean. */
    fun setTotalCleaned(size: Long) = PreferenceStore.put(size, TOTAL_CLEANED)

    val cleanedSize: Long get() = PreferenceStore.getLong(TOTAL_CLEANED)

    var cacheTotalSessionCleaned: Long
        get() = cleanedSize
        set(value) = setTotalCleaned(value)

    var cacheTotalPrev: Long
        get() = PreferenceStore.getLong(TOTAL_PREV)
        set(value) = PreferenceStore.put(value, TOTAL_PREV)

    fun setLastCleanTime(time: Long) = PreferenceStore.put(time, LAST_CLEAN)

    var junkCleanTimes: Int
        get() = PreferenceStore.getInt(CLEAN_TIMES)
        set(value) = PreferenceStore.put(value, CLEAN_TIMES)

    /** Version of the ad-folder rules copied from the assets. */
    var currentVersion: String?
        get() = PreferenceStore.getString(AD_DB_VERSION)
        set(value) = PreferenceStore.put(value, AD_DB_VERSION)

    /** Version of the residual-file rules copied from the assets. */
    var junkDbPath: String?
        get() = PreferenceStore.getString(RESIDUAL_DB_VERSION)
        set(value) = PreferenceStore.put(value, RESIDUAL_DB_VERSION)
}
