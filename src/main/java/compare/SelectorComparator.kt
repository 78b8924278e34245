package compare

/**
 * Orders by each selector in turn, the first that tells two items apart deciding; nulls first.
 * [limit] is how many of the selectors are used at most.
 */
class SelectorComparator(
    private val selectors: Array<(Any?) -> Comparable<*>?>,
    private val limit: Int
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        for (selector in selectors.take(limit)) {
            val result = compareValues(selector(a), selector(b))
            if (result != 0) return result
        }
        return 0
    }
}
