/*
 * Walks a list in consecutive slices of up to 10 items, so 23 items come out as 10, 10 and 3; each
 * slice is a subList view of the list.
 */
package paging

import strategy.PersonStoryStrategy as BatchItem
import kotlin.math.min

class BatchIterator(private val items: List<BatchItem>) :
    Iterator<List<BatchItem>> {

    var position = 0
    private val batchSize = 10

    override fun hasNext(): Boolean {
        return position < items.size
    }

    override fun next(): List<BatchItem> {
        val end = min(position + batchSize, items.size)
        val batch = items.subList(position, end)
        position = end
        return batch
    }
}
