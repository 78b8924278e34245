package scanutil

import app.selector.FilterState

/** Orders junk rows largest first. */
class JunkComparator(private val kind: Int) : Comparator<FilterState> {
    override fun compare(a: FilterState, b: FilterState): Int = b.getSize().compareTo(a.getSize())
}
