package entries

/** An entry that sorts by its order (SortComparator 1). */
interface OrderedEntry {
    val order: Int
}
