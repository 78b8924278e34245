/*
 * Pages through rows up to a time cutoff. begin stores baseTime, counts the rows into totalCount
 * and zeroes the counters. Each nextPage call then asks the subclass for the page that starts
 * after all rows returned so far.
 */
package paging

import android.content.Context

abstract class PagedLoader<T>(val context: Context) {
    var baseTime: Long = 0
    var totalCount: Int = 0
    var loadedCount: Int = 0
    var lastBatchSize: Int = 0
    var batchIndex: Int = 0

    abstract fun countUntil(baseTime: Long): Int

    abstract fun loadPage(offset: Int, baseTime: Long): List<T>

    // True before the first batch and while batches come back with 100 items
    val hasMore: Boolean
        get() = batchIndex == 0 || lastBatchSize == 100

    open fun begin(baseTime: Long) {
        this.baseTime = baseTime
        this.totalCount = countUntil(baseTime)
        resetState()
    }

    fun nextPage(): List<T> {
        // The offset is the running total, so pages of 100 and then 40 rows ask for offsets 0 and
        // 100.
        val results = loadPage(loadedCount, baseTime)
        loadedCount += results.size
        this.lastBatchSize = results.size
        batchIndex++
        return results
    }

    fun resetState() {
        loadedCount = 0
        lastBatchSize = 0
        batchIndex = 0
    }
}
